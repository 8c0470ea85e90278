/*
 * Holds the settings for one note notification as constructor properties that fill the
 * NotificationInfo contract; only the title has no default.
 */
package com.raltania.notes.presentation.notifications

import android.app.Notification
import android.media.RingtoneManager
import android.net.Uri

import com.raltania.core.presentation.notifications.NotificationInfo
import com.raltania.notes.R

import kotlin.random.Random

/**
 * Without an explicit id each instance draws a random one, so separate notifications normally get
 * distinct ids; ticker falls back to the title, and auto-cancel dismisses it once tapped.
 */
class NoteNotificationInfo(
    override val id: Int = Random.nextInt(),
    override val category: String = Notification.CATEGORY_EVENT,
    override val flag: Int = Notification.FLAG_AUTO_CANCEL,
    override val fullscreenIntent: Boolean = false,
    override val message: String? = null,
    override val ongoing: Boolean = false,
    override val smallIconRes: Int = R.drawable.ic_logo_notification,
    override val soundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
    override val title: String,
    override val ticker: String = title,
    override val visibility: Int = Notification.VISIBILITY_PUBLIC
) : NotificationInfo
