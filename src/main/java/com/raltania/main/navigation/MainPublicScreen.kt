/*
 * Provides a Cicerone activity screen keyed "main" whose intent comes from
 * MainActivity.createIntent, so a router can start that activity.
 */
package com.raltania.main.navigation

import android.content.Context
import android.content.Intent

import com.raltania.main.presentation.views.MainActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class MainPublicScreen {
    class MainScreen : ActivityScreen {
        override val screenKey: String = "main"

        override fun createIntent(context: Context): Intent {
            return MainActivity.createIntent(context)
        }
    }
}
