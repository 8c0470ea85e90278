package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState

/**
 * Creates the general tab view model from the state handed to the fragment.
 */
class AppointmentDetailGeneralViewModelFactory(
    private val state: AppointmentDetailGeneralState
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppointmentDetailGeneralViewModelImpl(
            appointmentDetailGeneralState = state
        ) as T
    }

}
