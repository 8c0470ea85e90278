package com.raltania.appupdate

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.raltania.appupdate.data.api.dto.responses.CheckVersionCompatibilityResponse
import com.raltania.appupdate.data.api.mappers.AppUpdateRequestMapperImpl
import com.raltania.appupdate.data.api.mappers.AppUpdateResponseMapperImpl
import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.appupdate.domain.interactors.AppUpdateInteractorImpl
import com.raltania.core.domain.dto.ProfileType
import com.raltania.push.fake
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Router
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    @Test
    fun `clients ask as the client app, others as the interpreter app`() {
        val mapper = AppUpdateRequestMapperImpl()
        fun appType(profileType: ProfileType) =
            Gson().toJsonTree(mapper.mapCheckVersionCompatibilityRequest(profileType, "1.0(1)")).asJsonObject["appType"].asInt
        assertEquals(2, appType(ProfileType.CLIENT))
        assertEquals(1, appType(ProfileType.INTERPRETER))
    }

    @Test
    fun `only an incompatible version asks for the immediate update`() {
        val mapper = AppUpdateResponseMapperImpl()
        fun type(compatibility: Int?) = mapper.mapCheckVersionCompatibilityResponse(
            Gson().fromJson("""{"compatibility":$compatibility}""", CheckVersionCompatibilityResponse::class.java)
        )
        assertEquals(AppUpdateType.IMMEDIATE, type(3))
        assertEquals(AppUpdateType.FLEXIBLE, type(2))
        assertEquals(AppUpdateType.FLEXIBLE, type(null))
        assertEquals(AppUpdateType.FLEXIBLE, mapper.mapCheckVersionCompatibilityResponse(null))
    }

    @Test
    fun `an offered update starts and its download asks to restart`() {
        val manager = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
        manager.setUpdateAvailable(2)
        val applied = mutableListOf<Command>()
        val cicerone = Cicerone.create(Router())
        cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                applied += commands
            }
        })
        val interactor = AppUpdateInteractorImpl(
            fake<AppUpdateRepository>("getAppUpdateType" to { AppUpdateType.FLEXIBLE }),
            manager, fake("getString" to { "text" }), cicerone.router
        )

        interactor.checkUpdate(Robolectric.buildActivity(Activity::class.java).get())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isConfirmationDialogVisible)

        manager.userAcceptsUpdate()
        manager.downloadStarts()
        manager.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("complete_update_dialog", (applied.single() as Forward).screen.screenKey)
    }
}
