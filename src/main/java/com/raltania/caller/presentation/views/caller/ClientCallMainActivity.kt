/*
 * Hosts the client side of a call on top of AbsCallMainActivity. It places screens in
 * R.id.frameLayout through a RaltaniaNavigator and builds its view model from the CallType passed
 * in the launch intent.
 */
package com.raltania.caller.presentation.views.caller

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.viewModels
import com.raltania.caller.R
import com.raltania.caller.presentation.states.ClientCallMainState
import com.raltania.caller.presentation.viewmodels.CallMainViewModel
import com.raltania.caller.presentation.viewmodels.ClientCallMainViewModelFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.navigation.RaltaniaNavigator
import com.github.terrakok.cicerone.Navigator
import timber.log.Timber

class ClientCallMainActivity : AbsCallMainActivity<ClientCallMainState>() {

    override val logTag: String = "ClientCallMainActivity"

    override val navigator: Navigator = RaltaniaNavigator(this, R.id.frameLayout)

    /**
     * Lazily reads the CallType extra. It throws if the activity was started without it, so launch
     * through createIntent.
     */
    override val viewModel: CallMainViewModel<ClientCallMainState> by viewModels {
        ClientCallMainViewModelFactory(
            requireNotNull(intent.getParcelableExtra<CallType>(EXTRA_CALL_TYPE))
        )
    }

    companion object {

        const val EXTRA_CALL_TYPE = "call_type"

        fun createIntent(context: Context, callType: CallType): Intent {
            Timber.d("[ClientCallMainActivity] createIntent")
            return Intent(context, ClientCallMainActivity::class.java)
                .putExtra(EXTRA_CALL_TYPE, callType as Parcelable)
        }
    }
}
