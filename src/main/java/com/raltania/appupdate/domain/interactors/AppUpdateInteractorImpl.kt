/*
 * Drives Play in-app updates with AppUpdateManager. checkUpdate takes the allowed update type from
 * the repository, fetches update info and starts the flow, while this object listens for install
 * state. When a download finishes, a restart dialog opens through the router.
 * checkIfUpdateInstalled repeats that check later and resumes a started immediate update, and
 * completeUpdate asks the manager to install.
 */
package com.raltania.appupdate.domain.interactors

import android.app.Activity

import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.core.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.github.terrakok.cicerone.Router
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

import timber.log.Timber

class AppUpdateInteractorImpl(
    private val appUpdateRepository: AppUpdateRepository,
    private val appUpdateManager: AppUpdateManager,
    resourceProvider: ResourceProvider,
    private val router: Router
) : AppUpdateInteractor, InstallStateUpdatedListener {
    private companion object {
        const val COMPLETE_UPDATE_DIALOG_SCREEN_KEY = "complete_update_dialog"

        const val APPLICATION_UPDATE_REQUEST_CODE = 1
    }

    /**
     * Built once at construction from resource strings, so resourceProvider is needed only then,
     * and both paths that show the dialog reuse this screen.
     */
    private val completeUpdateDialogScreen =
        MessageDialogScreen(
            screenKey = COMPLETE_UPDATE_DIALOG_SCREEN_KEY,
            message = resourceProvider.getString(R.string.app_update_downloaded),
            positiveButtonText = resourceProvider.getString(R.string.restart),
            negativeButtonText = resourceProvider.getString(R.string.later),
        )

    override fun checkUpdate(activity: Activity) {
        // With no stored update type, no listener is registered and no info is requested.
        appUpdateRepository.appUpdateType?.let { appUpdateType ->
            appUpdateManager.registerListener(this)
            appUpdateManager.appUpdateInfo
                .addOnSuccessListener { appUpdateInfo ->
                    with(appUpdateInfo) {
                        // Both must hold: an available update that Play does not allow for the
                        // stored type is skipped.
                        if (updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                            && isUpdateTypeAllowed(appUpdateType)
                        ) {
                            startUpdate(appUpdateInfo, appUpdateType, activity)
                        }
                    }
                }
                .addOnFailureListener { Timber.d("Error during update: $it") }
        }
    }

    private fun startUpdate(appUpdateInfo: AppUpdateInfo, appUpdateType: Int, activity: Activity) {
        // The request code lets the activity match this flow's result in its result callback.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            appUpdateType,
            activity,
            APPLICATION_UPDATE_REQUEST_CODE
        )
    }

    override fun onStateUpdate(state: InstallState) {
        // Other statuses, such as downloading or installing, are ignored and the listener stays
        // registered.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            router.navigateTo(completeUpdateDialogScreen)
            appUpdateManager.unregisterListener(this)
        }
    }

    override fun checkIfUpdateInstalled(activity: Activity) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { appUpdateInfo ->
                with(appUpdateInfo) {
                    // Catches a download that finished while no listener was registered and shows
                    // the same dialog.
                    if (installStatus() == InstallStatus.DOWNLOADED) {
                        router.navigateTo(completeUpdateDialogScreen)
                    } else if (updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        // Only an immediate update that was already started is resumed; a flexible
                        // one in progress is not restarted here.
                        appUpdateRepository.appUpdateType?.let { appUpdateType ->
                            if (appUpdateType == AppUpdateType.IMMEDIATE) {
                                startUpdate(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    activity
                                )
                            }
                        }
                    }
                }
            }
    }

    override fun completeUpdate() {
        // Installs the downloaded update, which Play does by restarting the app.
        appUpdateManager.completeUpdate()
    }
}
