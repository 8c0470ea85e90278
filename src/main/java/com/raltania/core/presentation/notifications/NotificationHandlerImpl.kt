/*
 * Turns NotificationChannelInfo and NotificationInfo into system channels and notifications posted
 * through NotificationManager. createNotification copies each NotificationInfo field onto a
 * NotificationCompat builder. show posts a prebuilt notification. updateNotification builds and
 * posts in one step under notificationInfo.id. On Android O and later, the channel id given to the
 * builder names a channel that registerNotificationChannel should have created beforehand.
 */
package com.raltania.core.presentation.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.raltania.core.data.providers.ResourceProvider

class NotificationHandlerImpl(
    private val context: Context,
    private val notificationManager: NotificationManager,
    private val resourceProvider: ResourceProvider
) : NotificationHandler {

    override fun registerNotificationChannel(notificationChannelInfo: NotificationChannelInfo) {
        // Channels exist only from Android O. On older versions nothing is registered, and the
        // builder ignores the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(notificationChannelInfo.id
                    , resourceProvider.getString(notificationChannelInfo.channelNameRes),
                    notificationChannelInfo.channelImportance
                ).apply {
                    // Lets the full content of this channel's notifications show on the lock
                    // screen.
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    description = resourceProvider.getString(notificationChannelInfo.channelDescriptionRes)
                }
            )
        }
    }

    override fun createNotification(notificationChannelId: String, notificationInfo: NotificationInfo, pendingIntent: PendingIntent?): Notification {
        // PRIORITY_MAX takes effect below Android O. From O on, the channel's importance decides
        // instead.
        val builder = NotificationCompat.Builder(context, notificationChannelId)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
            .setCategory(notificationInfo.category)
            .setContentIntent(pendingIntent)
            .setContentTitle(notificationInfo.title)
            .setContentText(notificationInfo.message)
            .setOngoing(notificationInfo.ongoing)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setSmallIcon(notificationInfo.smallIconRes)
            .setSound(notificationInfo.soundUri)
            .setTicker(notificationInfo.ticker)
            .setVisibility(notificationInfo.visibility)

        // The content intent doubles as the full-screen intent, so a null pendingIntent gives no
        // full-screen launch.
        if (notificationInfo.fullscreenIntent) {
            builder.setFullScreenIntent(pendingIntent, true)
        }

        val notification = builder.build()
        // Assigning flags overwrites every flag the builder set, such as the ongoing flag from
        // setOngoing. notificationInfo.flag therefore has to carry any flag that should remain.
        notification.flags = notificationInfo.flag

        return notification
    }

    override fun show(notificationId: Int, notification: Notification) {
        notificationManager.notify(notificationId, notification)
    }

    override fun updateNotification(
        notificationChannelId: String,
        notificationInfo: NotificationInfo,
        pendingIntent: PendingIntent?
    ) {
        val notification = createNotification(
            notificationChannelId = notificationChannelId,
            notificationInfo = notificationInfo,
            pendingIntent = pendingIntent
        )

        // Posting under an id that is already shown replaces that notification in place.
        notificationManager.notify(notificationInfo.id, notification)
    }

    override fun cancelNotification(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }
}
