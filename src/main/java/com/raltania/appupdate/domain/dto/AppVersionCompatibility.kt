/*
 * Maps a numeric compatibility code to the Play update type to request: codes 1 and 2 ask for a
 * flexible update, 3 for an immediate one.
 */
package com.raltania.appupdate.domain.dto

import com.google.android.play.core.install.model.AppUpdateType

enum class AppVersionCompatibility(val code: Int, val appUpdateType: Int) {
    UP_TO_DATE(code = 1, appUpdateType = AppUpdateType.FLEXIBLE),
    UPDATE_AVAILABLE(code = 2, appUpdateType = AppUpdateType.FLEXIBLE),
    INCOMPATIBLE(code = 3, appUpdateType = AppUpdateType.IMMEDIATE);

    companion object {
        fun getCompatibility(code: Int?): AppVersionCompatibility {
            // Null or unmatched codes, say 7, fall back to UP_TO_DATE.
            return AppVersionCompatibility.values().find { it.code == code } ?: UP_TO_DATE
        }
    }
}
