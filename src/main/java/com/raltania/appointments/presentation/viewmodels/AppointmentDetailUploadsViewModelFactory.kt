/*
 * Builds the uploads view model from the given starting state and the shared app storage taken
 * from the appointments dependency component. The component is read once, when the factory is
 * constructed.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesProvider
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState

class AppointmentDetailUploadsViewModelFactory(
    private val state: AppointmentDetailUploadsState
) : ViewModelProvider.NewInstanceFactory() {

    private val appointmentDependenciesProvider
            : AppointmentsDependenciesProvider =
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested modelClass is not checked, and the unchecked cast returns this
        // implementation for any T.
        return AppointmentDetailUploadsViewModelImpl(
            appStorage = appointmentDependenciesProvider.appStorage,
            appointmentDetailUploadsState = state
        ) as T
    }

}
