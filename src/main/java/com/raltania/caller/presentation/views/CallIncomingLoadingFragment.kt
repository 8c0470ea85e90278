/*
 * Shows the loading screen for an incoming call from two launch arguments that createInstance
 * stores in the fragment's arguments. initUI reads them lazily to set the message text and call
 * type icon, and sends close taps to the view model.
 */
package com.raltania.caller.presentation.views

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentCallIncomingLoadingBinding
import com.raltania.caller.presentation.states.CallIncomingLoadingState
import com.raltania.caller.presentation.viewmodels.CallIncomingLoadingViewModel
import com.raltania.caller.presentation.viewmodels.CallIncomingLoadingViewModelFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class CallIncomingLoadingFragment :
    BaseFragment<CallIncomingLoadingViewModel, CallIncomingLoadingState>(R.layout.caller_fragment_call_incoming_loading) {
    companion object {
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_CALL_INFO_TEXT = "call_info_text"

        /**
         * Build the fragment only through this method, because callType and callInfoText use
         * requireArguments and fail when the bundle or either key is missing.
         */
        fun createInstance(callType: CallType, callInfoText: String): CallIncomingLoadingFragment {
            return CallIncomingLoadingFragment().apply {
                arguments = bundleOf(
                    EXTRA_CALL_TYPE to callType,
                    EXTRA_CALL_INFO_TEXT to callInfoText
                )
            }
        }
    }

    override val logTag: String
        get() = "CallIncomingLoadingFragment"

    override val binding by viewBinding(CallerFragmentCallIncomingLoadingBinding::bind)

    override val viewModel: CallIncomingLoadingViewModel by viewModels { CallIncomingLoadingViewModelFactory() }

    /**
     * Read on first use in initUI. It throws if the bundle lacks a CallType under EXTRA_CALL_TYPE.
     */
    private val callType by lazy { requireNotNull(requireArguments().getParcelable<CallType>(EXTRA_CALL_TYPE)) }

    private val callInfoText by lazy { requireNotNull(requireArguments().getString(EXTRA_CALL_INFO_TEXT)) }

    override fun initUI() {
        binding.closeImageButton.setOnSingleClickListener {
            viewModel.onCloseClicked()
        }
        binding.messageTextView.text = callInfoText
        // Any CallType other than the two incoming kinds leaves the icon as the layout defines it.
        when (callType) {
            CallType.INCOMING_AUDIO_CALL -> {
                binding.callTypeImageView.setImageResource(R.drawable.ic_audio_image_primary)
            }
            CallType.INCOMING_VIDEO_CALL -> {
                binding.callTypeImageView.setImageResource(R.drawable.ic_video_image_primary)
            }
            else -> Unit
        }
    }

    /**
     * The state has nothing to draw here, so the screen stays as initUI set it.
     */
    override fun render(state: CallIncomingLoadingState) {
    }
}
