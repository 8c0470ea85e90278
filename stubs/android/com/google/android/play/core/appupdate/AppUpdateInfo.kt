// Stand-in for Play Core's AppUpdateInfo: the offered update's availability, its install status and
// the update types (flows) that it allows.
package com.google.android.play.core.appupdate

import com.google.android.play.core.install.model.UpdateAvailability

class AppUpdateInfo internal constructor(
    private val availability: Int,
    private val status: Int,
    private val allowedTypes: Set<Int>
) {
    fun updateAvailability() = availability

    fun installStatus() = status

    fun isUpdateTypeAllowed(appUpdateType: Int) =
        availability == UpdateAvailability.UPDATE_AVAILABLE && appUpdateType in allowedTypes
}
