/*
 * Turns appointment pushes into system notifications that open that appointment's detail screen.
 * onMessageReceived hands the raw push map to the mapper. A null result drops the push. Otherwise
 * the title and message form the notification info, and the detail intent is wrapped in a
 * back-stack PendingIntent. NotificationHandler then builds the notification on the appointment
 * channel and shows it.
 */
package com.raltania.appointments.data.push.listeners

import android.app.PendingIntent
import android.content.Context
import androidx.core.app.TaskStackBuilder
import com.raltania.appointments.data.push.mappers.AppointmentsPushMapper
import com.raltania.appointments.presentation.notifications.AppointmentNotificationInfo
import com.raltania.appointments.presentation.views.AppointmentDetailActivity
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.domain.dto.PushType

class AppointmentsPushListener(
    private val context: Context,
    private val appointmentsPushMapper: AppointmentsPushMapper,
    private val notificationHandler: NotificationHandler
) : PushListener {
    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        // Only APPOINTMENT pushes do anything; every other type reaches the empty else branch and
        // is ignored.
        when (pushType) {
            PushType.APPOINTMENT -> {
                // A null mapping, such as a push without a readable appointment id, shows no
                // notification.
                appointmentsPushMapper.mapAppointmentPush(pushData)?.let {
                    val notificationInfo = AppointmentNotificationInfo(
                        title = it.title,
                        message = it.message
                    )
                    val intent = AppointmentDetailActivity.createIntent(context, it.appointmentId)
                    // The parent stack makes Back from the detail screen go to its declared
                    // parent, not out of the app. The request code is derived from the appointment
                    // id, so each appointment keeps its own PendingIntent and extras.
                    val contentIntent =
                        TaskStackBuilder.create(context).addNextIntentWithParentStack(intent)
                            .getPendingIntent(it.appointmentId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT)
                    val notification = notificationHandler.createNotification(
                        notificationChannelId = CHANNEL_NAME,
                        notificationInfo = notificationInfo,
                        pendingIntent = contentIntent
                    )
                    // The id comes from the notification info, not the appointment, so whether a
                    // later push replaces this one depends on that id.
                    notificationHandler.show(notificationInfo.id, notification)
                }
            }
            else -> {
            }
        }
    }

    companion object {
        /**
         * Passed as the notification channel id, not shown as a display name.
         */
        private const val CHANNEL_NAME = "appointment"
    }
}
