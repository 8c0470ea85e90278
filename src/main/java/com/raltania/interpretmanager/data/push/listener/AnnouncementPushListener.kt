/*
 * Turns announcement pushes into a system notification that opens StartActivity when tapped. Every
 * push reaches it; other push types and payloads the mapper rejects are dropped, and the
 * notification is shown under the info's own id.
 */
package com.raltania.interpretmanager.data.push.listener

import android.content.Context
import android.app.PendingIntent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.interpretmanager.data.push.mappers.AnnouncementPushMapper
import com.raltania.interpretmanager.presentation.notifications.AnnouncementNotificationInfo
import com.raltania.interpretmanager.presentation.views.StartActivity
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.domain.dto.PushType

internal class AnnouncementPushListener(
    private val context: Context,
    private val announcementPushMapper: AnnouncementPushMapper,
    private val notificationHandler: NotificationHandler,
) : PushListener {

    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        if (pushType != PushType.ANNOUNCEMENT) return

        val announcementPush = announcementPushMapper.mapAnnouncementPush(pushData) ?: return

        val notificationInfo = AnnouncementNotificationInfo(
            title = announcementPush.title,
            message = announcementPush.message,
        )
        // Request code 0 with FLAG_UPDATE_CURRENT makes every announcement share one
        // PendingIntent, updated in place rather than created anew.
        val contentIntent = StartActivity.createIntent(context).let { intent ->
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Android 8 and later post notifications only on registered channels, so this id must
        // match one registered at startup.
        val notification = notificationHandler.createNotification(
            notificationChannelId = "announcement",
            notificationInfo = notificationInfo,
            pendingIntent = contentIntent,
        )
        notificationHandler.show(notificationInfo.id, notification)
    }

}
