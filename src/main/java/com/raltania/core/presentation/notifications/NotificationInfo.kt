/*
 * Read-only data that NotificationHandlerImpl copies onto a NotificationCompat builder. flag
 * replaces the built notification's flags, and visibility is a lock-screen visibility constant.
 */
package com.raltania.core.presentation.notifications

import android.net.Uri
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi

interface NotificationInfo {
    val category: String
    val flag: Int
    val fullscreenIntent: Boolean
    val id: Int
    val message: String?
    val ongoing: Boolean
    @get:DrawableRes
    val smallIconRes: Int
    val soundUri: Uri?
    val ticker: String
    val title: String

    @get:RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    val visibility: Int
}
