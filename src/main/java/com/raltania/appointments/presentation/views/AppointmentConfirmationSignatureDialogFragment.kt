/*
 * A bottom-sheet dialog collects a handwritten signature for an appointment confirmation.
 * createInstance packs a result key and a starting state into the fragment arguments, and the view
 * model factory reads them back when the view model is first used. initUI sends close, previous
 * and next clicks and drawing events to the view model, and render copies a state's texts, image
 * and enabled flags onto the views. While the dialog is resumed, a host activity that implements
 * OrientationRequestor has its screen orientation locked; the orientation is set up again on
 * pause.
 */
package com.raltania.appointments.presentation.views

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsDialogConfirmationSignatureBinding
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationSignatureViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationSignatureViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentConfirmationSignatureViewModelImpl
import com.raltania.core.data.providers.ImageType
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.dialogs.BaseBottomSheetFragment
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.listeners.OrientationRequestor

class AppointmentConfirmationSignatureDialogFragment :
    BaseBottomSheetFragment<AppointmentConfirmationSignatureViewModel,
            AppointmentConfirmationSignatureState>(R.layout.appointments_dialog_confirmation_signature) {

    override val binding by viewBinding(AppointmentsDialogConfirmationSignatureBinding::bind)
    /**
     * Both arguments must be present, so the fragment has to be built through createInstance:
     * requireNotNull throws if the result key is missing, and the cast throws if the state is
     * absent or of another type.
     */
    override val viewModel: AppointmentConfirmationSignatureViewModel by viewModels<AppointmentConfirmationSignatureViewModelImpl> {
        AppointmentConfirmationSignatureViewModelFactory(
            requireNotNull(requireArguments().getString(EXTRA_RESULT_KEY)),
            requireArguments().getParcelable<Parcelable>(EXTRA_STATE) as AppointmentConfirmationSignatureState
        )
    }

    private val imageProvider = CoreDependencyComponent.coreDependenciesProvider.imageProvider

    override fun getTheme() =
        R.style.BottomSheetDialogTheme_Dark

    override fun initUI() {
        setupExpandedDialog()
        setupDraggableDialog(false)

        binding.run {
            closeImageButton.setOnSingleClickListener {
                viewModel.onCloseClicked()
            }
            prevTextView.setOnSingleClickListener {
                viewModel.onPrevSignatureClicked()
            }
            nextTextView.setOnSingleClickListener {
                // The drawing is taken as a bitmap at the moment of the click and passed along
                // with the next action.
                viewModel.onNextSignatureClicked(
                    drawingView.getBitmap()
                )
            }

            // The view model itself is the draw listener, so stroke events reach it without
            // passing through the fragment.
            drawingView.setOnDrawListener(viewModel)
        }
    }

    override fun render(state: AppointmentConfirmationSignatureState) {
        binding.run {
            imageProvider.loadImage(
                companyPhotoImageView,
                state.companyImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL
            )

            companyTextView.setTextOptional(state.company)
            signatureTitleTextView.setTextOptionalAndVisibility(state.signatureRequiredTitleText)

            prevTextView.setTextOptional(state.prevText)
            nextTextView.setTextOptional(state.nextText)

            appointmentTextView.setTextOptional(state.appointmentUniqueIdText)
            todayDateTextView.setTextOptional(state.todayDateText)

            // While loading is visible, drawing and both navigation buttons are disabled, so no
            // new input arrives until a state with loading hidden is rendered.
            drawingView.isDrawingEnabled = !state.loadingIsVisible

            prevTextView.setEnabledOptional(!state.loadingIsVisible)
            nextTextView.setEnabledOptional(!state.loadingIsVisible)

            // Any state with signatureEntered false wipes the canvas, even if strokes are already
            // on it.
            if (state.signatureEntered.not()) {
                drawingView.clear()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? OrientationRequestor)?.lockScreenOrientation()
    }

    /**
     * Undoes the lock taken in onResume; activities that do not implement OrientationRequestor are
     * left untouched.
     */
    override fun onPause() {
        super.onPause()
        (activity as? OrientationRequestor)?.setupScreenOrientation()
    }

    companion object {

        /**
         * Keys shared by createInstance and the view model factory.
         */
        private const val EXTRA_STATE = "state"
        private const val EXTRA_RESULT_KEY = "result_key"

        fun createInstance(
            resultKey: String,
            state: AppointmentConfirmationSignatureState
        ) =
            AppointmentConfirmationSignatureDialogFragment()
                .apply {
                    // The state is stored as a Parcelable, matching the getParcelable read in the
                    // factory.
                    arguments = bundleOf(
                        EXTRA_STATE to state,
                        EXTRA_RESULT_KEY to resultKey
                    )
                }
    }
}
