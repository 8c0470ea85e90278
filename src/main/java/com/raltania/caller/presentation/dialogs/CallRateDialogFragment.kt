/*
 * Shows a bottom sheet that asks the user to rate a finished call, covering call quality and the
 * other participant. A CallCompletedResult passed through the fragment arguments seeds a
 * CallRateViewModel. Rating bar changes and the rate button are forwarded to that view model, and
 * each CallRateState given to render is copied onto the views. Instances should be built with
 * createInstance so the arguments exist before the view model is first read.
 */
package com.raltania.caller.presentation.dialogs

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogCallRateBinding
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.presentation.states.CallRateState
import com.raltania.caller.presentation.viewmodels.CallRateViewModel
import com.raltania.caller.presentation.viewmodels.CallRateViewModelFactory
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setRatingOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.viewBinding

class CallRateDialogFragment :
    BaseBottomSheetFragment<CallRateViewModel, CallRateState>(R.layout.caller_dialog_call_rate) {

    /**
     * The factory is built lazily on first access, so the arguments must already hold a
     * CallCompletedResult; a missing bundle makes requireArguments throw, and a missing key makes
     * the cast fail.
     */
    override val viewModel: CallRateViewModel by viewModels {
        val callCompletedResult =
            requireArguments().getParcelable<CallCompletedResult>(EXTRA_CALL_COMPLETED_RESULT) as CallCompletedResult
        CallRateViewModelFactory(callCompletedResult)
    }
    override val binding: CallerDialogCallRateBinding by viewBinding { CallerDialogCallRateBinding.bind(it) }
    /**
     * Taken from the shared core dependency provider when the fragment is constructed, not passed
     * in per instance.
     */
    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    override fun initUI() {
        super.initUI()
        with(binding) {
            // The third listener argument, the fromUser flag, is ignored, so the view model hears
            // every reported rating change, not only user touches.
            callQualityRatingBar.setOnRatingBarChangeListener { _, rating, _ ->
                viewModel.onCallQualityRatingChanged(rating)
            }
            participantRatingBar.setOnRatingBarChangeListener { _, rating, _ ->
                viewModel.onParticipantRatingChanged(rating)
            }
            rateLoadingButton.setOnSingleClickListener(onClickListener = {
                viewModel.onRateClicked()
            })
        }
    }

    /**
     * Every field is reapplied on each state, so the views always mirror the latest CallRateState
     * rather than keeping earlier values.
     */
    override fun render(state: CallRateState) {
        with(binding) {
            imageProvider.loadImage(
                participantImageView,
                state.participantImageKey,
                imageType = ImageType.PROFILE_PHOTO_BIG_HINT
            )
            participantTypeLabelTextView.setTextOptionalAndVisibility(state.participantType)
            participantNameTextView.setTextOptionalAndVisibility(state.participantNameText)
            durationTextView.setTextOptionalAndVisibility(state.durationText)
            idTextView.setTextOptionalAndVisibility(state.accountUniqueIdText)
            languagesAndServiceTypeTextView.setTextOptionalAndVisibility(state.languageAndServiceTypeText)
            callQualityRatingBar.setRatingOptional(state.callQualityRating)
            participantRatingBar.setRatingOptional(state.participantRating)
            rateLoadingButton.setLoadingOptional(state.isLoading)
        }
    }

    companion object {
        const val EXTRA_CALL_COMPLETED_RESULT = "call_completed_result"

        fun createInstance(callCompletedResult: CallCompletedResult): CallRateDialogFragment =
            CallRateDialogFragment()
                .apply {
                    // The result travels as a Parcelable under EXTRA_CALL_COMPLETED_RESULT, which
                    // the viewModel delegate reads back.
                    arguments = bundleOf(EXTRA_CALL_COMPLETED_RESULT to callCompletedResult)
                }
    }
}
