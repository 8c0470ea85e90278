/*
 * Exposes the accounts screen to Cicerone navigation as an activity screen whose intent comes from
 * AccountsActivity.
 */
package com.raltania.accounts.navigation

import android.content.Context
import android.content.Intent
import com.raltania.accounts.presentation.views.AccountsActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class AccountsPublicScreen {

  class AccountsScreen : ActivityScreen {
    /**
     * A fixed key, so every instance of this screen is identified as the same screen.
     */
    override val screenKey: String = "accounts"

    override fun createIntent(context: Context): Intent {
      return AccountsActivity.createIntent(context)
    }
  }

}
