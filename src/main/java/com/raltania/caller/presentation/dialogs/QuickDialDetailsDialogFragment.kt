/*
 * Shows a bottom sheet for one QuickDial where the user picks a gender preference and starts an
 * audio or video call. The QuickDial travels in the fragment arguments and is read back by the
 * view model factory, so instances must come from createInstance. initUI builds one radio button
 * per GenderPreference and forwards selections and button clicks to QuickDialDetailsViewModel.
 * render pushes each QuickDialDetailsState back onto the subtitle, the radio buttons and both call
 * buttons.
 */
package com.raltania.caller.presentation.dialogs

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerDialogQuickDialDetailsBinding
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.presentation.states.QuickDialDetailsState
import com.raltania.caller.presentation.viewmodels.QuickDialDetailsViewModel
import com.raltania.caller.presentation.viewmodels.QuickDialDetailsViewModelFactory
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setCheckedOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextAppearanceCompat
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.google.android.material.radiobutton.MaterialRadioButton

class QuickDialDetailsDialogFragment :
    BaseBottomSheetFragment<QuickDialDetailsViewModel, QuickDialDetailsState>(
        R.layout.caller_dialog_quick_dial_details
    ) {

    companion object {
        const val EXTRA_QUICK_DIAL: String = "quick_dial"

        /**
         * Stores the QuickDial under EXTRA_QUICK_DIAL; without these arguments, requireArguments
         * throws when the view model is first built.
         */
        fun createInstance(quickDial: QuickDial): QuickDialDetailsDialogFragment {
            val arguments = bundleOf(
                EXTRA_QUICK_DIAL to quickDial
            )
            return QuickDialDetailsDialogFragment().apply {
                this.arguments = arguments
            }
        }
    }


    override val binding: CallerDialogQuickDialDetailsBinding by viewBinding(CallerDialogQuickDialDetailsBinding::bind)

    /**
     * The serialized argument is cast straight to QuickDial, so a missing or differently typed
     * value fails here rather than later.
     */
    override val viewModel: QuickDialDetailsViewModel by viewModels(factoryProducer = {
        val quickDial =
            requireArguments().getSerializable(EXTRA_QUICK_DIAL) as QuickDial
        QuickDialDetailsViewModelFactory(quickDial)
    })

    override fun initUI() {
        val binding = binding
        // Buttons are added in enum declaration order and get no explicit ids, so selections are
        // later matched by label text, not by id.
        for (priority in GenderPreference.values()) {
            val button = MaterialRadioButton(
                ContextThemeWrapper(requireContext(), R.style.RadioButtonTheme)
            )
            button.setTextAppearanceCompat(R.style.Text_Size16)
            button.text = getString(priority.titleRes)
            binding.radioGroup.addView(button as View?)
        }

        // Maps the checked button back to a preference by comparing its text with each title
        // string; the null check keeps the first match, so if two titles were equal the earlier
        // enum value wins.
        binding.radioGroup.setOnCheckedChangeListener { _, buttonId ->
            var genderPreference: GenderPreference? = null

            if (buttonId != RadioGroup.NO_ID) {
                GenderPreference.values().forEach { priority ->
                    if (genderPreference == null && this@QuickDialDetailsDialogFragment.getString(priority.titleRes) == binding.radioGroup.findViewById<RadioButton>(
                            buttonId
                        ).text
                    ) {
                        genderPreference = priority
                    }
                }
            } else {
                // A cleared group reports NO_ID; nothing is sent to the view model in that case.
                return@setOnCheckedChangeListener
            }

            genderPreference?.let { pref ->
                viewModel.onGenderPreferenceSelected(pref)
            }
        }

        binding.audioLoadingButton.setOnSingleClickListener {
            viewModel.onAudioCallClicked()
        }

        binding.videoLoadingButton.setOnSingleClickListener {
            viewModel.onVideoCallClicked()
        }
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        // Runs after base setup so the view model can register permission requests against this
        // fragment.
        viewModel.setupPermissionsRequester(this)
    }

    override fun render(state: QuickDialDetailsState) {
        val binding = binding

        binding.subtitleTextView.setTextOptional(state.information)

        // Each button is passed true only when its label equals the state's preference title, and
        // false otherwise.
        binding.radioGroup.children.forEach { view ->
            if (view is RadioButton) {
                view.setCheckedOptional(
                    view.text == getString(state.genderPreference.titleRes)
                )
            }
        }

        // Both buttons share one loading flag, while enabling is decided per call type by
        // audioAllowed and videoAllowed.
        binding.audioLoadingButton.setLoadingOptional(state.isLoading)
        binding.videoLoadingButton.setLoadingOptional(state.isLoading)

        binding.audioLoadingButton.setEnabledOptional(state.audioAllowed)
        binding.videoLoadingButton.setEnabledOptional(state.videoAllowed)
    }
}
