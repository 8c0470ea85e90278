/*
 * Registers the profile screen as a Cicerone activity destination under the key "profile", with
 * the intent built by ProfileActivity's own factory.
 */
package com.raltania.profile.navigation

import android.content.Context
import android.content.Intent
import com.raltania.profile.presentation.views.ProfileActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class ProfilePublicScreen {
    class ProfileScreen : ActivityScreen {
        override val screenKey = "profile"
        override fun createIntent(context: Context): Intent {
            return ProfileActivity.createIntent(context)
        }
    }
}
