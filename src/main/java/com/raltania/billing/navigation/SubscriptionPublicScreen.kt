/*
 * Wraps the subscription activity as a Cicerone navigation destination; a router asks it for the
 * intent to launch.
 */
package com.raltania.billing.navigation

import android.content.Context
import android.content.Intent
import com.raltania.billing.presentation.views.SubscriptionActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class SubscriptionPublicScreen {
  class SubscriptionScreen : ActivityScreen {
    /**
     * Key identifying this destination; every instance carries the same key.
     */
    override val screenKey: String = "subscription"

    override fun createIntent(context: Context): Intent =
      SubscriptionActivity.createIntent(context)
  }
}
