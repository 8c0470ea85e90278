/*
 * Holds the settings for one appointment notification; only the title must be supplied. The rest
 * defaults to an event-category, auto-cancel, public notification with the app logo icon and the
 * system default notification sound.
 */
package com.raltania.appointments.presentation.notifications

import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import com.raltania.appointments.R
import com.raltania.core.presentation.notifications.NotificationInfo
import kotlin.random.Random

/**
 * The ticker defaults to the title because Kotlin default values may refer to earlier parameters,
 * and the id defaults to a fresh random int.
 */
class AppointmentNotificationInfo(
    override val id: Int = Random.nextInt(),
    override val category: String = NotificationCompat.CATEGORY_EVENT,
    override val flag: Int = NotificationCompat.FLAG_AUTO_CANCEL,
    override val fullscreenIntent: Boolean = false,
    override val message: String? = null,
    override val ongoing: Boolean = false,
    override val smallIconRes: Int = R.drawable.ic_logo_notification,
    override val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
    override val title: String,
    override val ticker: String = title,
    override val visibility: Int = NotificationCompat.VISIBILITY_PUBLIC
) : NotificationInfo
