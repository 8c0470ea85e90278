/*
 * Holds the settings for a call notification: fixed id 101, call category, ongoing, a full-screen
 * intent requested, public visibility and a call icon by default. Only title is required; ticker
 * defaults to the title, and message and sound default to null.
 */
package com.raltania.caller.presentation.notifications

import android.net.Uri
import androidx.core.app.NotificationCompat
import com.raltania.caller.R
import com.raltania.core.presentation.notifications.NotificationInfo

class CallNotificationInfo(
    override val id: Int = NOTIFICATION_ID,
    override val category: String = NotificationCompat.CATEGORY_CALL,
    override val flag: Int = 10,
    override val fullscreenIntent: Boolean = true,
    override val message: String? = null,
    override val ongoing: Boolean = true,
    override val smallIconRes: Int = R.drawable.ic_baseline_call_24,
    override val soundUri: Uri? = null,
    override val title: String,
    override val ticker: String = title,
    override val visibility: Int = NotificationCompat.VISIBILITY_PUBLIC
) : NotificationInfo {
    companion object {
        const val NOTIFICATION_ID = 101
    }
}
