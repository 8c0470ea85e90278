package com.raltania.core.navigation.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.github.terrakok.cicerone.androidx.ActivityScreen

/**
 * Opens the url in the app that views it, e.g. the browser.
 */
class ActionViewScreen(private val url: String) : ActivityScreen {
    override val screenKey = "actionView"

    override fun createIntent(context: Context): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
