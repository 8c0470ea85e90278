/*
 * Shows the uploads tab of an appointment detail screen as a vertical list of signatures with
 * dividers between rows. The initial state travels in the fragment arguments set by
 * createInstance, and the view model factory reads it back from there. Later, the parent screen
 * pushes an AppointmentDetailState through refresh, which replaces the view model state. render
 * passes that state's signatures to the adapter.
 */
package com.raltania.appointments.presentation.views

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.appointments.databinding.AppointmentsFragmentAppointmentUploadsBinding
import com.raltania.appointments.presentation.adapters.AppointmentSignaturesAdapter
import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailUploadsViewModel
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailUploadsViewModelFactory
import com.raltania.appointments.presentation.viewmodels.AppointmentDetailUploadsViewModelImpl
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment

class AppointmentDetailUploadsFragment :
    BaseFragment<AppointmentDetailUploadsViewModel, AppointmentDetailUploadsState>(
        com.raltania.appointments.R.layout.appointments_fragment_appointment_uploads
    ),
    AppointmentDetailView {

    companion object {
        const val TAG = "uploads"
        /**
         * Key that createInstance writes the state under and that the view model factory reads it
         * back from.
         */
        private const val EXTRA_STATE = "state"

        fun createInstance(state: AppointmentDetailUploadsState) =
            AppointmentDetailUploadsFragment().apply {
                arguments = bundleOf(EXTRA_STATE to state)
            }
    }

    override val logTag: String = "AppointmentDetailUploadsFragment"

    override val binding by viewBinding(AppointmentsFragmentAppointmentUploadsBinding::bind)

    /**
     * The !! means the fragment must be built through createInstance, because creating the view
     * model throws if the state argument is absent.
     */
    override val viewModel: AppointmentDetailUploadsViewModel by viewModels<AppointmentDetailUploadsViewModelImpl> {
        AppointmentDetailUploadsViewModelFactory(
            requireArguments().getParcelable(EXTRA_STATE)!!
        )
    }

    /**
     * Lazy, so the adapter is only built on first use; it is handed the view model itself.
     */
    private val appointmentSignaturesAdapter by lazy { AppointmentSignaturesAdapter(viewModel) }

    override fun initUI() = with(binding) {
        recyclerView.setHasFixedSize(false)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        // requireNotNull makes initUI fail at once if the divider drawable cannot be loaded,
        // instead of adding a divider with no drawable.
        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL).apply {
            setDrawable(
                requireNotNull(
                    ContextCompat.getDrawable(
                        requireContext(),
                        com.raltania.appointments.R.drawable.divider_horizontal_spacing_micro
                    )
                )
            )
        })
        recyclerView.adapter = appointmentSignaturesAdapter
    }

    override fun refresh(state: AppointmentDetailState) {
        // Only the uploads tab part of the combined detail state is kept.
        viewModel.state = state.uploadsTabState
    }

    override fun render(state: AppointmentDetailUploadsState) {
        // The list shows only state.signatures; no other field of the uploads state is rendered
        // here.
        appointmentSignaturesAdapter.setItemsOptional(state.signatures)
    }
}
