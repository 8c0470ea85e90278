/*
 * Describes a notification channel with the fixed id "note", two string resources handed to the
 * base class, and high importance.
 */
package com.raltania.notes.presentation.notifications

import android.app.NotificationManager

import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.notes.R

class NoteNotificationChannelInfo : NotificationChannelInfo(
    CHANNEL_ID,
    R.string.appointment_notes_update,
    R.string.appointment_notes
) {
    companion object {
        const val CHANNEL_ID = "note"
    }

    override val importance: Int
        get() = NotificationManager.IMPORTANCE_HIGH
}
