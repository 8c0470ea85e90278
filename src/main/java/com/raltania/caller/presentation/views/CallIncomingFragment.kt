/*
 * Shows an incoming audio or video call and lets the user answer or close it. createInstance packs
 * the call type and call details into the fragment's arguments, and the view model factory reads
 * them back from there. initUI wires the close and answer views to the view model. render redraws
 * the photo, progress and text fields from each CallIncomingState. setupViewModel hands the
 * fragment to the view model for permission requests after the base setup has run.
 */
package com.raltania.caller.presentation.views

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentCallIncomingBinding
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.presentation.states.CallIncomingState
import com.raltania.caller.presentation.viewmodels.CallIncomingViewModel
import com.raltania.caller.presentation.viewmodels.CallIncomingViewModelFactory
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setProgressAnimated
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import kotlin.math.roundToInt

class CallIncomingFragment :
    BaseFragment<CallIncomingViewModel, CallIncomingState>(R.layout.caller_fragment_call_incoming) {
    override val logTag = "CallIncomingFragment"

    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    override val binding by viewBinding(CallerFragmentCallIncomingBinding::bind)

    /**
     * The factory lambda runs lazily, on first access to viewModel, so by then the arguments must
     * hold both values. A fragment not built through createInstance fails here, in
     * requireArguments or requireNotNull.
     */
    override val viewModel: CallIncomingViewModel by viewModels {
        CallIncomingViewModelFactory(
            requireNotNull(requireArguments().getParcelable(EXTRA_CALL_TYPE)),
            requireNotNull(requireArguments().getParcelable(EXTRA_INCOMING_CALL_DTO))
        )
    }

    override fun initUI() {
        with(binding) {
            closeImageButton.setOnSingleClickListener { viewModel.onCloseClicked() }

            initAnswerTextView()
        }
    }

    private fun initAnswerTextView() {
        with(binding) {
            // Only the two incoming call types get a top icon. Any other type passes null, which
            // leaves the text view with no compound drawable.
            val icon = when (viewModel.callType) {
                CallType.INCOMING_AUDIO_CALL -> ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_audio_image_primary
                )
                CallType.INCOMING_VIDEO_CALL -> ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_video_image_primary
                )
                else -> null
            }
            answerTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null)

            // Only video calls get the info background. Audio calls and every other type fall to
            // the warning background.
            val background = when (viewModel.callType) {
                CallType.INCOMING_VIDEO_CALL -> R.drawable.bg_round_bottom_info
                else -> R.drawable.bg_round_bottom_warning
            }
            answerTextView.setBackgroundResource(background)
            answerTextView.setOnSingleClickListener { viewModel.onAnswerClicked() }
        }
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)

        // This runs after the base setup and passes the fragment, so the view model can request
        // permissions through it.
        viewModel.setupPermissionsRequester(this)
    }

    override fun render(state: CallIncomingState) {
        with(binding) {
            imageProvider.loadImage(photoImageView, state.clientImageKey, imageType = ImageType.PROFILE_PHOTO_BIG_NO_BORDER)

            // state.progress is scaled by the indicator's max and rounded. For example, a progress
            // of 0.25 with a max of 100 sets the indicator to 25.
            circularProgressIndicator.setProgressAnimated((state.progress * circularProgressIndicator.max).roundToInt())
            masterCompanyTextView.setTextOptional(state.masterCompany)
            companyTextView.setTextOptional(state.clientCompany)
            clientTextView.setTextOptional(state.clientName)
            languagesTextView.setTextOptional(state.languagesText)
            serviceTypeTextView.setTextOptional(state.serviceTypeText)

            // This passes the inverse of pickCallButtonIsLoading, so the answer view's enabled
            // flag follows the pick-up loading state.
            answerTextView.setEnabledOptional(!state.pickCallButtonIsLoading)
        }
    }

    companion object {

        /**
         * The same keys are read back in the viewModel factory, so createInstance and the factory
         * stay in step.
         */
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_INCOMING_CALL_DTO = "incoming_call_dto"

        /**
         * Build the fragment through this method, so that the arguments the view model factory
         * requires are present.
         */
        fun createInstance(callType: CallType, incomingCallDto: IncomingCallDto): CallIncomingFragment {
            val args: Bundle = bundleOf(
                EXTRA_CALL_TYPE to callType,
                EXTRA_INCOMING_CALL_DTO to incomingCallDto
            )

            return CallIncomingFragment().apply {
                arguments = args
            }
        }
    }

}
