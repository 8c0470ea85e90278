/*
 * Declares the appointment notification channel by passing a fixed channel id and two string
 * resources to the shared base class, raising its importance to high.
 */
package com.raltania.appointments.presentation.notifications

import androidx.core.app.NotificationManagerCompat
import com.raltania.caller.R
import com.raltania.core.presentation.notifications.NotificationChannelInfo

class AppointmentNotificationChannelInfo :
    NotificationChannelInfo(CHANNEL_ID, R.string.appointments_update, R.string.appointments) {

    companion object {
        const val CHANNEL_ID = "appointment"
    }

    override val importance: Int
        get() = NotificationManagerCompat.IMPORTANCE_HIGH
}
