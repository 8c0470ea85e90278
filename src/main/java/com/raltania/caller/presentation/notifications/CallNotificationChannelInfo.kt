/*
 * Describes the notification channel for calls: a fixed id, string resources for its name and
 * description, and IMPORTANCE_HIGH as its importance.
 */
package com.raltania.caller.presentation.notifications

import android.app.NotificationManager
import com.raltania.caller.R
import com.raltania.core.presentation.notifications.NotificationChannelInfo

class CallNotificationChannelInfo : NotificationChannelInfo(
    id = CHANNEL_ID,
    channelNameRes = R.string.outgoing_and_incoming_calls,
    channelDescriptionRes = R.string.call
) {
    companion object {
        const val CHANNEL_ID = "call"
    }

    override val importance: Int
        get() = NotificationManager.IMPORTANCE_HIGH
}
