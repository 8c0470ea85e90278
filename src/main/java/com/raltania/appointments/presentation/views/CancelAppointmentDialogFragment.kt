/*
 * Shows a bottom sheet where the user picks a reason for cancelling an appointment, may type a
 * free-text reason, and confirms. initUI builds one radio button per AppointmentCancelReason and
 * sends selections, text edits and the cancel click to the view model. render writes the resulting
 * state back into the same views. The buttons carry no link to their reason, so both directions
 * match a button to a reason by its localized title text. The view model is built lazily from the
 * arguments that createInstance writes, so the fragment has to be created through createInstance.
 */
package com.raltania.appointments.presentation.views

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.viewModels
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsDialogCancelAppointmentBinding
import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.presentation.states.CancelAppointmentState
import com.raltania.appointments.presentation.viewmodels.CancelAppointmentViewModel
import com.raltania.appointments.presentation.viewmodels.CancelAppointmentViewModelFactory
import com.raltania.appointments.presentation.viewmodels.CancelAppointmentViewModelImpl
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setCheckedOptional
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextAppearanceCompat
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.viewBinding
import com.google.android.material.radiobutton.MaterialRadioButton

internal class CancelAppointmentDialogFragment :
    BaseBottomSheetFragment<CancelAppointmentViewModel, CancelAppointmentState>(
        R.layout.appointments_dialog_cancel_appointment
    ) {

    override val binding by viewBinding(AppointmentsDialogCancelAppointmentBinding::bind)

    override fun initUI() {
        with(binding) {
            // Buttons are added in enum declaration order and get no explicit id; RadioGroup gives
            // id-less children generated ids, which is what makes checkedId usable in the listener
            // below.
            AppointmentCancelReason.values().forEach {
                radioGroup.addView(
                    MaterialRadioButton(
                        ContextThemeWrapper(requireContext(), R.style.RadioButtonTheme),
                    ).apply {
                        // Set after construction, so this text appearance takes precedence over
                        // the text style coming from the wrapped theme.
                        setTextAppearanceCompat(R.style.Text_Size16_Light)
                        text = getString(it.titleRes)
                    }
                )
            }

            // NO_ID arrives when the group is cleared, and nothing is sent to the view model then.
            radioGroup.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId != View.NO_ID) {
                    // Buttons are matched to reasons by their title text
                    val reason = AppointmentCancelReason.values().find {
                        // If two reasons shared the same title, find would always return the
                        // earlier enum value for either button.
                        getString(it.titleRes) == radioGroup.findViewById<RadioButton>(checkedId).text
                    } ?: return@setOnCheckedChangeListener
                    // Reached only when a reason matched; an unmatched button returns early
                    // without notifying the view model.
                    viewModel.onReasonSelected(reason)
                    // Hides the keyboard that may still be open from typing in the free-text
                    // field.
                    radioGroup.hideKeyboard()
                }
            }
            // Every edit goes to the view model, and its text comes back through
            // state.otherReasonText in render.
            otherReasonTextInputEditText.setTextChangedListener {
                viewModel.onOtherReasonTextChanged(it)
            }
            cancelButton.setOnSingleClickListener {
                viewModel.onCancelClicked()
                cancelButton.hideKeyboard()
            }
        }
    }

    override fun render(state: CancelAppointmentState) {
        with(binding) {
            // A null reason leaves the current radio check marks untouched rather than clearing
            // them.
            state.reason?.let { reason ->
                radioGroup.children.toList().forEach { view ->
                    if (view is RadioButton) {
                        // Checks the one button whose text equals the reason's title and unchecks
                        // every other button.
                        view.setCheckedOptional(view.text == getString(reason.titleRes))
                    }
                }
            }
            otherReasonTextInputLayout.setVisibleOptional(state.otherReasonIsVisible)
            otherReasonTextInputEditText.setTextOptional(state.otherReasonText)
            cancelButton.setEnabledOptional(state.cancelButtonIsEnabled)
            cancelButton.setLoadingOptional(state.loadingIsVisible)
        }
    }

    /**
     * Built on first access; a missing result key fails at requireNotNull, while a missing id or
     * action reads as 0.
     */
    override val viewModel: CancelAppointmentViewModel by viewModels<CancelAppointmentViewModelImpl> {
        CancelAppointmentViewModelFactory(
            requireNotNull(requireArguments().getString(EXTRA_RESULT_KEY)),
            requireArguments().getLong(EXTRA_APPOINTMENT_ID),
            AppointmentTrigger.getAppointmentTrigger(requireArguments().getInt(EXTRA_ACTION)),
        )
    }

    companion object {

        private const val EXTRA_RESULT_KEY = "result_key"
        private const val EXTRA_APPOINTMENT_ID = "appointment_id"
        private const val EXTRA_ACTION = "action"

        /**
         * Writes the three keys that the viewModel delegate reads back; the action is stored as
         * its id and turned back into a trigger by getAppointmentTrigger.
         */
        fun createInstance(
            resultKey: String,
            appointmentId: Long,
            action: AppointmentTrigger,
        ) =
            CancelAppointmentDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_APPOINTMENT_ID to appointmentId,
                    EXTRA_ACTION to action.id,
                    EXTRA_RESULT_KEY to resultKey,
                )
            }
    }

}
