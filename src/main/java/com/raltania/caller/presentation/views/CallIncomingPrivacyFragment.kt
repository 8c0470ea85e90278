/*
 * Shows the privacy screen for an incoming call. Taps on the close button and on the progress
 * frame go to the view model, and each rendered state drives the progress bar. It takes no launch
 * arguments, so createInstance only constructs it.
 */
package com.raltania.caller.presentation.views

import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentCallIncomingPrivacyBinding
import com.raltania.caller.presentation.states.CallIncomingPrivacyState
import com.raltania.caller.presentation.viewmodels.CallIncomingPrivacyViewModel
import com.raltania.caller.presentation.viewmodels.CallIncomingPrivacyViewModelFactory
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setProgressAnimated
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class CallIncomingPrivacyFragment :
    BaseFragment<CallIncomingPrivacyViewModel, CallIncomingPrivacyState>(R.layout.caller_fragment_call_incoming_privacy) {
    companion object {
        fun createInstance(): CallIncomingPrivacyFragment {
            return CallIncomingPrivacyFragment()
        }
    }

    override val logTag: String
        get() = "CallIncomingPrivacyFragment"

    override val binding by viewBinding(CallerFragmentCallIncomingPrivacyBinding::bind)

    override val viewModel: CallIncomingPrivacyViewModel by viewModels { CallIncomingPrivacyViewModelFactory() }

    override fun initUI() {
        binding.closeImageButton.setOnSingleClickListener {
            viewModel.onCloseClicked()
        }
        // Taps on the whole frame around the progress bar, not just the bar, call
        // onBeginVideoClicked.
        binding.progressFrameLayout.setOnSingleClickListener {
            viewModel.onBeginVideoClicked()
        }
    }

    override fun render(state: CallIncomingPrivacyState) {
        // Each new state passes its progress through setProgressAnimated, so the bar follows the
        // view model.
        binding.progressBar.setProgressAnimated(state.progress)
    }
}
