/*
 * Covers the app-update check. The tests cover the appType that the request mapper sends for each
 * profile and the response mapper's choice between immediate and flexible Play updates. They also
 * cover a full start in which an old reported version ends in the update-downloaded dialog. The
 * mapper tests run directly against Gson. The last test rebuilds the app's dependencies with an
 * overridden AppConfig, signs in, launches StartActivity and then launches the MainActivity that
 * it starts.
 */
package com.raltania.appupdate

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.raltania.appupdate.data.api.dto.responses.CheckVersionCompatibilityResponse
import com.raltania.appupdate.data.api.mappers.AppUpdateRequestMapperImpl
import com.raltania.appupdate.data.api.mappers.AppUpdateResponseMapperImpl
import com.raltania.caller.domain.lifecycle.AppStateProviderImpl
import com.raltania.core.AppConfig
import com.raltania.core.domain.dto.ProfileType
import com.raltania.interpretmanager.app.AppConfigImpl
import com.raltania.interpretmanager.di.DependencyManager
import com.raltania.interpretmanager.navigation.RaltaniaScreenProvider
import com.raltania.interpretmanager.presentation.views.StartActivity
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.nextStarted
import com.raltania.runUntil
import com.raltania.signIn
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun `clients ask as the client app, others as the interpreter app`() {
        val mapper = AppUpdateRequestMapperImpl()
        fun appType(profileType: ProfileType) =
            Gson().toJsonTree(mapper.mapCheckVersionCompatibilityRequest(profileType, "1.0(1)")).asJsonObject["appType"].asInt
        // The client profile gives 2 and the interpreter profile gives 1.
        assertEquals(2, appType(ProfileType.CLIENT))
        assertEquals(1, appType(ProfileType.INTERPRETER))
    }

    @Test
    fun `only an incompatible version asks for the immediate update`() {
        val mapper = AppUpdateResponseMapperImpl()
        fun type(compatibility: Int?) = mapper.mapCheckVersionCompatibilityResponse(
            Gson().fromJson("""{"compatibility":$compatibility}""", CheckVersionCompatibilityResponse::class.java)
        )
        // Only compatibility 3 yields IMMEDIATE; 2, a null field and a null response all fall back
        // to FLEXIBLE.
        assertEquals(AppUpdateType.IMMEDIATE, type(3))
        assertEquals(AppUpdateType.FLEXIBLE, type(2))
        assertEquals(AppUpdateType.FLEXIBLE, type(null))
        assertEquals(AppUpdateType.FLEXIBLE, mapper.mapCheckVersionCompatibilityResponse(null))
    }

    @Test
    fun `an incompatible version at start ends in the update downloaded dialog`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The app as built with a version below the server's minVersion (0.1), which it sends.
        val oldVersion = object : AppConfig by AppConfigImpl {
            override val fullVersion = "0.0.1(1)"
        }
        // Re-wires the dependencies with the old version before sign-in and launch, so the version
        // check made at start reports 0.0.1(1).
        DependencyManager.setup(app, oldVersion, AppStateProviderImpl(app), RaltaniaScreenProvider())
        // An interpreter's main stays on its first screen, which holds the dialog (a client's can
        // move to its appointments for today's call and drop it).
        signIn("interpreter@example.com", "interp123")

        // StartActivity is launched first, and MainActivity is built from the intent it starts,
        // following the app's own start path.
        val main = launch(MainActivity::class.java, nextStarted(launch(StartActivity::class.java)))
        assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        // Compared with the string resource rather than literal text, so the check does not depend
        // on the wording.
        assertEquals(main.getString(R.string.app_update_downloaded), message.toString())
    }
}
