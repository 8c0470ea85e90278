/*
 * Builds the view model for the screen that confirms an appointment's time. The screen-specific
 * result key and starting state come from the caller. Every other dependency is taken from the
 * shared appointments dependency component. The requested model class is never checked.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesProvider
import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState

class AppointmentConfirmationTimeViewModelFactory(
    private val resultKey: String,
    private val state: AppointmentConfirmationTimeState
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Read once when the factory is constructed and then reused by each create call.
     */
    private val appointmentDependenciesProvider
            : AppointmentsDependenciesProvider =
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the unchecked cast returns this implementation for whatever T
        // is requested, so a caller asking for another type only fails where it uses the result.
        return AppointmentConfirmationTimeViewModelImpl(
            appointmentDetailInteractor = appointmentDependenciesProvider
                .getAppointmentDetailInteractor(),
            dateDurationFormatter = appointmentDependenciesProvider
                .dateDurationFormatter,
            resourceProvider = appointmentDependenciesProvider
                .resourceProvider,
            locale = appointmentDependenciesProvider
                .locale,
            resultKey = resultKey,
            state = state
        ) as T
    }

}
