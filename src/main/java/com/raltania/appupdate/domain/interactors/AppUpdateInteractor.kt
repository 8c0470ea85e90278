/*
 * Contract for checking, resuming and finishing in-app updates from an activity.
 */
package com.raltania.appupdate.domain.interactors

import android.app.Activity

interface AppUpdateInteractor {
    fun checkUpdate(activity: Activity)
    fun completeUpdate()
    fun checkIfUpdateInstalled(activity: Activity)
}
