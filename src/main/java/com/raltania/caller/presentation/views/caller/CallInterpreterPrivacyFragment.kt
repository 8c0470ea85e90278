/*
 * Shows a privacy screen for the interpreter call that takes no arguments and has no state to
 * display. Its only interaction is the close button, which hands off to the view model.
 */
package com.raltania.caller.presentation.views.caller

import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentInterpreterPrivacyBinding
import com.raltania.caller.presentation.states.CallInterpreterPrivacyState
import com.raltania.caller.presentation.viewmodels.CallInterpreterPrivacyViewModel
import com.raltania.caller.presentation.viewmodels.CallInterpreterPrivacyViewModelFactory
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class CallInterpreterPrivacyFragment :
    BaseFragment<CallInterpreterPrivacyViewModel, CallInterpreterPrivacyState>(R.layout.caller_fragment_interpreter_privacy) {

    companion object {
        /**
         * No arguments bundle is needed, unlike the interpreter-found screen.
         */
        fun createInstance() = CallInterpreterPrivacyFragment()
    }

    override val logTag = "CallInterpreterPrivacyFragment"

    override val binding: CallerFragmentInterpreterPrivacyBinding by viewBinding(CallerFragmentInterpreterPrivacyBinding::bind)

    /**
     * The factory takes no input, so the view model depends on nothing passed from the caller.
     */
    override val viewModel: CallInterpreterPrivacyViewModel by viewModels {
        CallInterpreterPrivacyViewModelFactory()
    }

    override fun initUI() {
        // Closing is left entirely to the view model.
        binding.closeImageButton.setOnSingleClickListener {
            viewModel.onCloseClicked()
        }
    }

    // The privacy screen is static; there is nothing to render from state.
    override fun render(state: CallInterpreterPrivacyState) {
    }
}
