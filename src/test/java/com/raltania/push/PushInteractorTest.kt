/*
 * Robolectric tests of PushInteractorImpl backed by proxy fakes whose lambdas read and change the
 * fields of this test. These fields stand in for the stored push token, the player id,
 * registration calls, online-work starts and the current profile type. Sign-in must fetch, store
 * and register a token, while a token that is already stored is not registered again. Sign-out
 * clears the token and the player id, and a new token after that is only stored. Each received
 * message reaches the added listeners, but a poke starts the online work only while the profile is
 * an interpreter.
 */
package com.raltania.push

import android.os.Looper
import androidx.core.os.bundleOf
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.session.SessionManager
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.push.data.push.listeners.DeviceIsOnlinePushListener
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.data.push.mappers.PushMapperImpl
import com.raltania.push.data.repositories.PushRepository
import com.raltania.push.domain.dto.PushType
import com.raltania.push.domain.interactors.PushInteractorImpl
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushInteractorTest {

    /**
     * Token storage seen through getPushToken, setPushToken and clearPushToken.
     */
    private var storedToken: String? = null
    private var playerId: String? = null
    /**
     * One argument list per registration work started; expected to hold the resource string, the
     * token and the account id.
     */
    private val registrations = mutableListOf<List<Any?>>()
    private var onlineWorks = 0
    /**
     * Read on every getProfileType call, so a test can switch the profile type between messages.
     */
    private var profileType = ProfileType.INTERPRETER

    private val pushRepository = fake<PushRepository>(
        "getPushToken" to { storedToken },
        "setPushToken" to { storedToken = it[0] as String },
        "clearPushToken" to { storedToken = null },
        "getOneSignalPlayerId" to { playerId },
        "clearOneSignalPlayerId" to { playerId = null },
        "startPushRegistrationWork" to { registrations += it.toList() },
        "startDeviceIsOnlineWork" to { onlineWorks++ },
    )
    private val profile = fake<Profile>("getUserAccountId" to { 7L })
    private val profileRepository = fake<ProfileRepository>("getProfileType" to { profileType }, "getProfile" to { profile })
    private val sessionManager = fake<SessionManager>("isAuthorized" to { true })
    /**
     * The real online listener runs over the same fakes, so its work shows up in onlineWorks;
     * getString answers "key" for any resource.
     */
    private val interactor = PushInteractorImpl(
        DeviceIsOnlinePushListener(profileRepository, pushRepository, sessionManager),
        profileRepository, pushRepository, PushMapperImpl(Gson()), fake<ResourceProvider>("getString" to { "key" }), Gson()
    )

    @Test
    fun `login fetches a push token, stores it and registers it`() {
        interactor.onAuthorized(ProfileType.INTERPRETER)
        // Runs the work queued on the main looper, so the token fetch and registration finish
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        val token = storedToken!!
        // The registration carries the resource string "key", the fetched token and account id 7.
        assertEquals(listOf("key", token, 7L), registrations.single())
        assertEquals(token, interactor.getPushToken())
    }

    @Test
    fun `a registered token is not posted again and logout clears it`() {
        storedToken = "t"
        playerId = "p"
        // A token and player id already exist, so this sign-in should not start a registration.
        interactor.onAuthorized(ProfileType.CLIENT)
        interactor.onUnauthorized()
        assertNull(storedToken)
        assertNull(playerId)

        // After sign-out a new token is only stored.
        interactor.onNewPushToken("t2")
        assertEquals("t2", storedToken)
        // Empty list: neither the sign-in with a stored token nor the new token after sign-out
        // started a registration.
        assertTrue(registrations.isEmpty())
    }

    @Test
    fun `messages reach the listeners and a poke pings online for an interpreter only`() {
        val received = mutableListOf<PushType>()
        interactor.addPushListener(object : PushListener {
            override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
                received += pushType
            }
        })
        // notificationType 2 in the custom data maps to POKE.
        val poke = RemoteMessage(bundleOf("custom" to """{"a":{"notificationType":2}}"""))

        interactor.onMessageReceived(poke)
        profileType = ProfileType.CLIENT
        interactor.onMessageReceived(poke)

        assertEquals(listOf(PushType.POKE, PushType.POKE), received)
        // Only the first poke, received while the profile was an interpreter, started the online
        // work.
        assertEquals(1, onlineWorks)
    }
}
