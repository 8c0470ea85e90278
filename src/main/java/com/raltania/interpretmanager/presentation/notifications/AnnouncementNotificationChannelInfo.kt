/*
 * Describes the announcements notification channel, passing the same string resource for both of
 * its text arguments and raising importance to high.
 */
package com.raltania.interpretmanager.presentation.notifications

import android.app.NotificationManager

import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.interpretmanager.R

class AnnouncementNotificationChannelInfo : NotificationChannelInfo(
    CHANNEL_ID,
    R.string.announcements,
    R.string.announcements
) {
    override val importance: Int
        get() = NotificationManager.IMPORTANCE_HIGH

    companion object {
        const val CHANNEL_ID = "announcement"
    }
}
