/*
 * Robolectric tests of where StartActivity sends the user, judged by the intent that nextStarted
 * reports. With no session the logo shows and login comes next. With a signed-in client the stored
 * language list, first emptied, must be refilled during launch before the main screen opens. With
 * a session the server rejects but a stored client profile, the main screen must still open.
 */
package com.raltania.interpretmanager

import android.view.View
import com.raltania.auth.presentation.views.LoginActivity
import com.raltania.core.data.session.Session
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CallRecordingType
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.interpretmanager.presentation.views.StartActivity
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.nextStarted
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    /**
     * A getter, so the current dependency provider is read on every use.
     */
    private val core get() = CoreDependencyComponent.coreDependenciesProvider

    @Test
    fun withoutASessionTheLogoShowsAndLoginFollows() {
        val start = launch(StartActivity::class.java)
        assertEquals(View.VISIBLE, start.findViewById<View>(R.id.logoImageView).visibility)
        // The safe calls make a missing started intent compare as null against the login class
        // name, so the assertion fails instead of throwing.
        assertEquals(LoginActivity::class.java.name, nextStarted(start)?.component?.className)
    }

    @Test
    fun aStoredClientSessionPreloadsFromTheServerAndOpensMain() {
        signIn("client@example.com", "client123")
        // Emptied first, so a non-empty list after launch can only come from the preload done
        // while starting.
        core.dictionariesStorage.setLanguages(emptyList())

        val start = launch(StartActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted(start)?.component?.className)
        assert(core.dictionariesStorage.getLanguages().isNotEmpty())
    }

    @Test
    fun aFailedPreloadStillOpensMainForTheStoredProfileType() {
        // The server knows neither token, so every preload fails.
        core.sessionManager.setSession(Session("refresh", "token"))
        // The client profile is stored directly rather than through signIn, so the profile type is
        // known on the device even though the server refuses the session.
        val membership = Membership(CallRecordingType.NONE, 10, "Acme", null, "Acme", true, null, null, null, false)
        core.profileStorage.clientProfile =
            ClientProfile(null, null, false, "", "client@example.com", "Ann", null, "Lee", membership, null, null, 1)

        val start = launch(StartActivity::class.java)
        assertEquals(MainActivity::class.java.name, nextStarted(start)?.component?.className)
    }
}
