// Stand-in for Google Play's in-app update manager (Play Core app-update; it needs the Play Store,
// which is not here). One update is offered; it allows the immediate flow only, so the app's check
// starts a flow only for the immediate update that it asks for when its server finds the version
// incompatible (for the other answers it asks for a flexible one). Starting the flow downloads the
// update and tells the registered listeners, on the main thread; completeUpdate installs it.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

object AppUpdateManagerFactory {
    @JvmStatic
    fun create(context: Context) = AppUpdateManager()
}

class AppUpdateManager internal constructor() {
    private val main = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<InstallStateUpdatedListener>()
    private var availability = UpdateAvailability.UPDATE_AVAILABLE
    private var installStatus = InstallStatus.UNKNOWN

    /** A task that is complete with the update's state at this moment; listeners run on the main thread. */
    val appUpdateInfo: Task<AppUpdateInfo>
        get() = Tasks.forResult(AppUpdateInfo(availability, installStatus, setOf(AppUpdateType.IMMEDIATE)))

    fun registerListener(listener: InstallStateUpdatedListener) {
        listeners += listener
    }

    fun unregisterListener(listener: InstallStateUpdatedListener) {
        listeners -= listener
    }

    /** Runs the flow of an allowed type for an update not yet downloaded; false if none starts. */
    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity, requestCode: Int): Boolean {
        if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType) || installStatus == InstallStatus.DOWNLOADED) return false
        installStatus = InstallStatus.DOWNLOADED
        main.post {
            val state = InstallState(installStatus)
            listeners.toList().forEach { it.onStateUpdate(state) }
        }
        return true
    }

    fun completeUpdate(): Task<Void> {
        if (installStatus == InstallStatus.DOWNLOADED) {
            installStatus = InstallStatus.INSTALLED
            availability = UpdateAvailability.UPDATE_NOT_AVAILABLE
        }
        return Tasks.forResult(null)
    }
}
