/*
 * End-to-end Robolectric tests of push work against the stub server, read back through its user
 * endpoint. A sign-in must end with a player id stored on the device that also appears among the
 * server's push devices for that user. A poke delivered to the messaging service while an
 * interpreter is signed in must change the server's lastSeen value for that user.
 */
package com.raltania.push

import android.content.Intent
import com.raltania.STUB_ENDPOINT
import com.raltania.push.data.push.RaltaniaFirebaseMessagingService
import com.raltania.push.di.PushDependencyComponent
import com.raltania.runUntil
import com.raltania.signIn
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushWorkTest {

    /**
     * A getter, so the repository is read from the current dependency provider on every use.
     */
    private val pushRepository get() = PushDependencyComponent.pushDependenciesPublicProvider.pushRepository

    /** The push devices and the last heartbeat that the stub server holds for [email]. */
    private fun serverUser(email: String): JsonObject =
        JsonParser.parseString(URL("${STUB_ENDPOINT}stub/user?email=$email").readText()).asJsonObject

    @Test
    fun aSignInRegistersThePushTokenAtTheServerAndStoresThePlayerId() {
        signIn("client@example.com", "client123")

        // The player id is stored only after the registration completes, so the test waits for it.
        assertTrue(runUntil { pushRepository.getOneSignalPlayerId() != null })
        val devices = serverUser("client@example.com")["pushDevices"].asJsonArray
        // The stored player id must match one of the devices the server holds for this user.
        assertTrue(devices.any { it.asJsonObject["playerId"].asString == pushRepository.getOneSignalPlayerId() })
    }

    @Test
    fun aPokeToAnInterpreterSendsTheHeartbeat() {
        signIn("interpreter@example.com", "interp123")
        // The value before the poke, compared against fresh server reads below.
        val before = serverUser("interpreter@example.com")["lastSeen"]

        // Custom data with notificationType 2, the value the mapper tests read as a poke.
        val poke = Intent().putExtra("custom", """{"a":{"notificationType":2}}""")
        // Creates the service and hands it the intent as a start command, the way a delivered
        // message would arrive.
        Robolectric.buildService(RaltaniaFirebaseMessagingService::class.java, poke).create().startCommand(0, 1)

        // Each poll fetches the user from the server again until lastSeen differs from the earlier
        // value.
        assertTrue(runUntil { serverUser("interpreter@example.com")["lastSeen"] != before })
    }
}
