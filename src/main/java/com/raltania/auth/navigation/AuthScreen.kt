/*
 * Defines the auth module's internal navigation targets: two activity screens and two dialog
 * screens. Each class only stores its constructor arguments and hands them to the target's factory
 * method when the Cicerone router asks for an intent or fragment. Activities come from
 * `createIntent`, dialogs from `createDialogFragment`. Each screen key is a constant per class, so
 * every instance of a class reports the same key.
 */
package com.raltania.auth.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.presentation.dialogs.DebugDialogFragment
import com.raltania.auth.presentation.dialogs.EndpointDialogFragment
import com.raltania.auth.presentation.views.RestorePasswordActivity
import com.raltania.auth.presentation.views.ThirdPartyLoginActivity
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class AuthScreen {

    /**
     * The login type, URL and result key are stored unchanged and forwarded to
     * ThirdPartyLoginActivity's intent factory.
     */
    class ThirdPartyLoginScreen(
        private val loginType: LoginType,
        private val url: String,
        private val resultKey: String,
    ) : ActivityScreen {
        override val screenKey = "thirdPartyLogin"

        override fun createIntent(context: Context): Intent {
            return ThirdPartyLoginActivity.createIntent(context, loginType, url, resultKey)
        }
    }

    /**
     * The email and result key are forwarded as given; nothing here validates the email.
     */
    class RestorePasswordScreen(
        private val email: String,
        private val resultKey: String,
    ) : ActivityScreen {
        override val screenKey = "restorePassword"

        override fun createIntent(context: Context): Intent {
            return RestorePasswordActivity.createIntent(context, email, resultKey)
        }
    }

    /**
     * The endpoint strings go to the dialog as given, and the dialog decides which ones it shows.
     */
    class EndpointDialogScreen(
        private val title: String,
        private val endpoints: List<String>,
    ) : DialogFragmentScreen {
        override val screenKey = "endpointDialog"

        override fun createDialogFragment(): DialogFragment {
            return EndpointDialogFragment.createInstance(title, endpoints)
        }
    }

    /**
     * Takes no arguments, because the debug dialog reads its data from core dependencies itself.
     */
    class DebugDialogScreen : DialogFragmentScreen {
        override val screenKey = "debugDialog"

        override fun createDialogFragment(): DialogFragment {
            return DebugDialogFragment.createInstance()
        }
    }
}
