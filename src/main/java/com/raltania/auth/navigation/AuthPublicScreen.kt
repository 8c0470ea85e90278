/*
 * Defines the Cicerone screens that open the login activity, either resetting the task or stacking
 * on the caller.
 */
package com.raltania.auth.navigation

import android.content.Context
import android.content.Intent
import com.raltania.auth.presentation.views.LoginActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class AuthPublicScreen {

    class LoginScreen : ActivityScreen {
        override val screenKey = "login"

        override fun createIntent(context: Context): Intent {
            // NEW_TASK with CLEAR_TASK finishes the current task's activities, so Back cannot
            // return past login.
            return LoginActivity.createIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    class LoginScreenFromStart : ActivityScreen {
        override val screenKey = "loginFromStart"

        override fun createIntent(context: Context): Intent {
            // No flags, so login opens on top of the calling activity.
            return LoginActivity.createIntent(context)
        }
    }
}
