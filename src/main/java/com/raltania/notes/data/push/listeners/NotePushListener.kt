/*
 * Turns incoming note pushes into system notifications that open the note list for the push's
 * appointment. It handles only the note push type and parses the raw data map through
 * NotePushMapper. If the mapper returns null, the push is dropped without any notification.
 * Otherwise it builds the notification text, wraps the activity intent in a PendingIntent with a
 * back stack, and has NotificationHandler create and show it.
 */
package com.raltania.notes.data.push.listeners

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.TaskStackBuilder

import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.notes.data.push.mappers.NotePushMapper
import com.raltania.notes.presentation.notifications.NoteNotificationInfo
import com.raltania.notes.presentation.views.NotesListActivity
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.domain.dto.PushType

internal class NotePushListener(
    private val context: Context,
    private val notePushMapper: NotePushMapper,
    private val notificationHandler: NotificationHandler
) : PushListener {

    /**
     * Pushes of any other type fall through with no effect.
     */
    override fun onMessageReceived(pushData: Map<String, String>, pushType: PushType) {
        if (pushType == PushType.NOTE) {
            // This local shadows the raw map parameter. From here on, pushData is the mapped
            // NotePush or null.
            val pushData = notePushMapper.mapNotePush(pushData)
            pushData?.let {
                val info = NoteNotificationInfo(
                    title = it.title,
                    message = it.message
                )
                val intent: Intent = NotesListActivity.createIntent(
                    context = context,
                    appointmentId = pushData.appointmentId,
                )
                // The parent stack makes Back go up the activity hierarchy. The request code is
                // derived from the appointment id, so each appointment gets its own
                // PendingIntent and FLAG_UPDATE_CURRENT only refreshes pushes for the same one.
                val pendingIntent: PendingIntent? = TaskStackBuilder.create(context)
                    .addNextIntentWithParentStack(intent)
                    .getPendingIntent(pushData.appointmentId.hashCode(), PendingIntent.FLAG_UPDATE_CURRENT)
                // The "note" argument is handed to NotificationHandler together with the text and
                // the tap action.
                val notification: Notification = notificationHandler.createNotification(
                    "note",
                    info,
                    pendingIntent
                )
                // The shown id comes from NoteNotificationInfo. Whether a new push replaces an
                // earlier one therefore depends on how that id is produced.
                notificationHandler.show(info.id, notification)
            }
        }
    }
}
