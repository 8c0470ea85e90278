/*
 * Contract for registering channels and for building, showing, updating and cancelling
 * notifications by id.
 */
package com.raltania.core.presentation.notifications

import android.app.Notification
import android.app.PendingIntent

interface NotificationHandler {
    fun registerNotificationChannel(notificationChannelInfo: NotificationChannelInfo)
    fun createNotification(
        notificationChannelId: String,
        notificationInfo: NotificationInfo,
        pendingIntent: PendingIntent? = null
    ): Notification

    fun show(notificationId: Int,
             notification: Notification)

    /**
     * Rebuilds a notification from the info and posts it under the info's own id, so it replaces
     * one already shown with that id.
     */
    fun updateNotification(
        notificationChannelId: String,
        notificationInfo: NotificationInfo,
        pendingIntent: PendingIntent? = null
    )

    fun cancelNotification(notificationId: Int)
}
