/*
 * Opens a system share chooser for one file Uri, after granting read and write access on that Uri
 * to each package the chooser resolves to.
 */
package com.raltania.core.navigation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.ActivityScreen

class ActionSendFileScreen(private val uri: Uri) : ActivityScreen {
    override val screenKey = "actionSend"

    override fun createIntent(context: Context): Intent {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "*/*"
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri)

        val chooser = Intent.createChooser(sendIntent, null)

        // The send intent carries no grant flags, so access is granted here, package by package,
        // to every app the chooser lists.
        context.packageManager.queryIntentActivities(chooser, 0).forEach {
            context.grantUriPermission(
                it.activityInfo.packageName,
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }

        return chooser
    }
}
