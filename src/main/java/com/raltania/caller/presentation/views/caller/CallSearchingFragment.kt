/*
 * Shows the waiting screen while a call is being searched, and hands user actions to a
 * CallSearchingViewModel built from two values in the fragment arguments. createInstance packs
 * those values under private keys, and the lazy viewModel delegate unpacks them when first used.
 * initUI wires the close and rollover buttons and starts an endless pulse on the rollover button.
 * onDestroyView stops that pulse. render copies each CallSearchingState's texts and rollover
 * visibility onto the bound views.
 */
package com.raltania.caller.presentation.views.caller

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentCallSearchingBinding
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.caller.presentation.states.CallSearchingState
import com.raltania.caller.presentation.viewmodels.CallSearchingViewModel
import com.raltania.caller.presentation.viewmodels.CallSearchingViewModelFactory
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class CallSearchingFragment : BaseFragment<CallSearchingViewModel, CallSearchingState>(
    R.layout.caller_fragment_call_searching
) {

    /**
     * Built lazily on first access. It throws if the fragment has no arguments or either key is
     * missing, so instances must come from createInstance.
     */
    override val viewModel: CallSearchingViewModel by viewModels {
        CallSearchingViewModelFactory(
            requireNotNull(requireArguments().getParcelable<CallType>(EXTRA_CALL_TYPE)),
            requireNotNull(requireArguments().getParcelable<CallStartInfo>(EXTRA_CALL_START_INFO)),
        )
    }

    override val binding: CallerFragmentCallSearchingBinding by viewBinding(
        CallerFragmentCallSearchingBinding::bind
    )

    override val logTag: String
        get() = "CallSearchingFragment"

    private var rolloverPulseAnimator: ObjectAnimator? = null

    override fun initUI() {
        binding.apply {
            closeImageButton.setOnSingleClickListener {
                viewModel.onCloseClicked()
            }
            rolloverImageButton.setOnSingleClickListener {
                viewModel.onRolloverClicked()
            }
            // Scales the button on both axes from its current size to 1.1 times and back. With
            // REVERSE mode each 800 ms run alternates direction, so one full grow-and-shrink pulse
            // takes 1.6 s.
            val rolloverAnimator = ObjectAnimator.ofPropertyValuesHolder(
                rolloverImageButton,
                PropertyValuesHolder.ofFloat(ROLLOVER_ANIMATION_PROPERTY_NAME_1, ROLLOVER_ANIMATION_VALUE),
                PropertyValuesHolder.ofFloat(ROLLOVER_ANIMATION_PROPERTY_NAME_2, ROLLOVER_ANIMATION_VALUE)
            ).apply {
                duration = ROLLOVER_ANIMATION_DURATION
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
            }
            rolloverAnimator.start()
            // Kept in a field so onDestroyView can reach the animator that an infinite repeat
            // never ends by itself.
            rolloverPulseAnimator = rolloverAnimator
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so the endless animator stops driving the destroyed button.
        // Clearing the field lets a later initUI store a fresh one.
        rolloverPulseAnimator?.cancel()
        rolloverPulseAnimator = null
        super.onDestroyView()
    }

    /**
     * Sets every field from the state on each call, so the views follow only the latest state.
     */
    override fun render(state: CallSearchingState) {
        binding.apply {
            languagesTextView.setTextOptional(state.languagesText)
            serviceTypeTextView.setTextOptional(state.serviceTypeText)
            rolloverView.setVisibleOptional(state.persistentRolloverIsVisible)
        }
    }

    /**
     * Public so code outside the fragment can send the rollover dialog's negative-button click to
     * the view model.
     */
    fun onRolloverDialogNegativeButtonClick() {
        viewModel.onCancelRolloverClicked()
    }

    companion object {

        const val TAG = "callSearching"

        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_CALL_START_INFO = "call_start_info"

        private const val ROLLOVER_ANIMATION_PROPERTY_NAME_1 = "scaleX"
        private const val ROLLOVER_ANIMATION_PROPERTY_NAME_2 = "scaleY"
        private const val ROLLOVER_ANIMATION_VALUE = 1.1f
        private const val ROLLOVER_ANIMATION_DURATION = 800L

        fun createInstance(
            callType: CallType,
            callStartInfo: CallStartInfo
        ): CallSearchingFragment {
            // These keys must match the ones the viewModel delegate reads, or creation fails with
            // a missing argument.
            val bundle = bundleOf(
                EXTRA_CALL_TYPE to callType,
                EXTRA_CALL_START_INFO to callStartInfo
            )
            return CallSearchingFragment().apply {
                arguments = bundle
            }
        }
    }
}
