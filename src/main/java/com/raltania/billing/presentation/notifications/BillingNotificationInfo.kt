/*
 * Holds the settings for one billing notification as a plain value object; only the title is
 * required, and every other field has a default.
 */
package com.raltania.billing.presentation.notifications

import android.app.Notification
import android.media.RingtoneManager
import android.net.Uri
import androidx.annotation.DrawableRes
import com.raltania.billing.R
import com.raltania.core.presentation.notifications.NotificationInfo
import kotlin.random.Random

/**
 * Defaults: the id is a fresh random Int per instance, auto-cancel lets a tap dismiss it, the
 * sound is the device's default notification ringtone, and the ticker repeats the title.
 */
class BillingNotificationInfo(
        override val id: Int = Random.nextInt(),
        override val category: String = Notification.CATEGORY_EVENT,
        override val flag: Int = Notification.FLAG_AUTO_CANCEL,
        override val fullscreenIntent: Boolean = false,
        override val message: String? = null,
        override val ongoing: Boolean = false,
        @DrawableRes override val smallIconRes: Int = R.drawable.ic_logo_notification,
        override val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
        override val title: String,
        override val ticker: String = title,
        override val visibility: Int = Notification.VISIBILITY_PUBLIC
) : NotificationInfo
