/*
 * Shows a dark bottom sheet where the user reviews an appointment's company and its start and end
 * date and time, and passes every tap and picker result to a view model. createInstance packs a
 * result key and an initial state into the fragment's arguments, and the view model factory reads
 * both back when the view model is first requested. initUI wires the buttons to view model calls,
 * and render fills the views from a given state. Time and date picker callbacks go to the view
 * model's updateDate overloads together with the picker's tag.
 */
package com.raltania.appointments.presentation.views

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsDialogConfirmationTimeBinding
import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationTimeViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationTimeViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationTimeViewModelImpl
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.dialogs.DatePickerDialogFragment
import com.raltania.core.presentation.dialogs.TimePickerDialogFragment
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.viewBinding

class AppointmentConfirmationTimeDialogFragment : BaseBottomSheetFragment<AppointmentConfirmationTimeViewModel, AppointmentConfirmationTimeState>(R.layout.appointments_dialog_confirmation_time),
    TimePickerDialogFragment.OnTimeSelectedListener, DatePickerDialogFragment.OnDateSelectedListener {

    /**
     * Replaces the default dialog theme with the dark bottom-sheet style.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme_Dark
    }

    companion object {
        /**
         * These keys are shared by createInstance and the factory lambda below, so both sides must
         * use the same names.
         */
        private const val EXTRA_RESULT_KEY = "result_key"
        private const val EXTRA_STATE = "state"
        /**
         * Build the fragment through this method: constructed directly, it has no arguments, and
         * requireArguments in the factory throws on first access to viewModel.
         */
        fun createInstance(
            resultKey: String,
            state: AppointmentConfirmationTimeState
        ): AppointmentConfirmationTimeDialogFragment {
            val args: Bundle = bundleOf().apply {
                putParcelable(EXTRA_STATE, state)
                putString(EXTRA_RESULT_KEY, resultKey)
            }

            val fragment = AppointmentConfirmationTimeDialogFragment().apply {
                arguments = args
            }
            return fragment
        }
    }

    private val bindingDelegate by viewBinding(AppointmentsDialogConfirmationTimeBinding::bind)

    /**
     * The factory lambda runs only when viewModel is first read, and the instance is kept in this
     * fragment's viewModelStore. A missing result key throws IllegalArgumentException, and a
     * missing or wrongly typed state fails the cast.
     */
    private val viewModelLazy = createViewModelLazy(
        AppointmentConfirmationTimeViewModelImpl::class,
        { viewModelStore },
        {
            AppointmentConfirmationTimeViewModelFactory(
                requireArguments().getString(EXTRA_RESULT_KEY)
                    ?: throw IllegalArgumentException("Required value was null."),
                requireArguments().getParcelable(EXTRA_STATE) as AppointmentConfirmationTimeState
            )
        })

    /**
     * Read once from the global core dependencies when the fragment is constructed.
     */
    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    override val binding: AppointmentsDialogConfirmationTimeBinding
        get() = bindingDelegate

    override val viewModel: AppointmentConfirmationTimeViewModel
        get() = viewModelLazy.value

    override fun initUI() {
        setupExpandedDialog()

        with(binding) {
            // Each button only notifies the view model; nothing is opened or closed directly here.
            closeImageButton.setOnSingleClickListener {
                viewModel.onCloseClicked()
            }
            editStartDateImageButton.setOnSingleClickListener {
                viewModel.onEditStartDateClicked()
            }
            editStartTimeImageButton.setOnSingleClickListener {
                viewModel.onEditStartTimeClicked()
            }
            editEndDateImageButton.setOnSingleClickListener {
                viewModel.onEditEndDateClicked()
            }
            editEndTimeImageButton.setOnSingleClickListener {
                viewModel.onEditEndTimeClicked()
            }
            confirmLoadingButton.setOnSingleClickListener {
                viewModel.confirmTimeClicked()
            }
        }
    }

    override fun render(state: AppointmentConfirmationTimeState) {
        with(binding) {
            // The photo is requested again on every render, using the small profile-photo size.
            imageProvider.loadImage(
                companyPhotoImageView,
                imageKey = state.companyImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL
            )
            companyTextView.setTextOptional(state.company)
            startDateTextView.setTextOptional(state.startDateText)
            startTimeTextView.setTextOptional(state.startTimeText)
            endDateTextView.setTextOptional(state.endDateText)
            endTimeTextView.setTextOptional(state.endTimeText)
            // The confirm button shows its loading indicator while the state's loading flag is
            // set.
            confirmLoadingButton.setLoadingOptional(state.loadingIsVisible)

        }
    }

    /**
     * The picker's tag is passed on unchanged, and the hour and minute go to the time overload of
     * updateDate.
     */
    override fun onTimeSelected(hour: Int, minute: Int, tag: String) {
        viewModel.updateDate(hour, minute, tag)
    }

    /**
     * Year, month and day go to the date overload of updateDate, again with the picker's tag.
     */
    override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int, tag: String) {
        viewModel.updateDate(year, month, dayOfMonth, tag)
    }
}
