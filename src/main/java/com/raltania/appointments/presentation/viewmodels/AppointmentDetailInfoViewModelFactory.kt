package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.presentation.states.AppointmentDetailInfoState

/**
 * Creates the info tab view model from the state handed to the fragment.
 */
class AppointmentDetailInfoViewModelFactory(
    private val state: AppointmentDetailInfoState
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppointmentDetailInfoViewModelImpl(
            appointmentDetailInfoState = state
        ) as T
    }

}
