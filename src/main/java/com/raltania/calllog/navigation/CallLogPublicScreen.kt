/*
 * Exposes the call log as a Cicerone activity screen; the outer class, with its private
 * constructor, only holds the nested screen.
 */
package com.raltania.calllog.navigation

import android.content.Context
import android.content.Intent
import com.raltania.calllog.presentation.views.CallLogActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

/**
 * A navigation screen description to call log feature
 */
abstract class CallLogPublicScreen private constructor() {
    class CallLogScreen : ActivityScreen {
        override val screenKey = "callLog"
        /**
         * Intent building is left to the activity.
         */
        override fun createIntent(context: Context): Intent = CallLogActivity.createIntent(context)
    }
}
