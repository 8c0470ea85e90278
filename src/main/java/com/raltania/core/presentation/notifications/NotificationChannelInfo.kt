/*
 * Describes a notification channel by id and string resources. Subclasses supply importance, and
 * channelImportance reports 0 below Android O.
 */
package com.raltania.core.presentation.notifications

import android.os.Build
import androidx.annotation.StringRes

abstract class NotificationChannelInfo(
    val id: String,
    @StringRes
    val channelDescriptionRes: Int,
    @StringRes
    val channelNameRes: Int
) {
    abstract val importance: Int

    val channelImportance: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) importance else 0
}
