// Stand-in for Play Core's in-app update constants: the update types (an annotation on the values
// that hold one), the install statuses and the update availabilities.
package com.google.android.play.core.install.model

annotation class AppUpdateType {
    companion object {
        const val FLEXIBLE = 0
        const val IMMEDIATE = 1
    }
}

object InstallStatus {
    const val UNKNOWN = 0
    const val INSTALLED = 4
    const val DOWNLOADED = 11
}

object UpdateAvailability {
    const val UPDATE_NOT_AVAILABLE = 1
    const val UPDATE_AVAILABLE = 2
    const val DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS = 3
}
