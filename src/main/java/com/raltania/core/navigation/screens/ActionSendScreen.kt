/*
 * Builds a system share chooser that carries plain text and an optional subject; Cicerone starts
 * the returned intent as an activity.
 */
package com.raltania.core.navigation.screens

import android.content.Context
import android.content.Intent
import com.github.terrakok.cicerone.androidx.ActivityScreen

class ActionSendScreen(private val subject: String, private val text: String) : ActivityScreen {
    override val screenKey = "actionSend"

    override fun createIntent(context: Context): Intent {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        // An empty subject is left out rather than sent as a blank extra.
        if (subject.isNotEmpty())
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        return Intent.createChooser(sendIntent, null)
    }
}
