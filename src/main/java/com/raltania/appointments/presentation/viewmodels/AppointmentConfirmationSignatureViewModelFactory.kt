/*
 * Builds the signature view model from a result key and a starting state, taking the detail
 * interactor and resource provider from the shared dependencies component.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesProvider
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState

class AppointmentConfirmationSignatureViewModelFactory(
    private val resultKey: String,
    private val state: AppointmentConfirmationSignatureState
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The provider is read once, when the factory is constructed, not on each create call.
     */
    private val appointmentDependenciesProvider: AppointmentsDependenciesProvider =
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    /**
     * modelClass is ignored: create always returns the signature implementation, cast unchecked to
     * T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppointmentConfirmationSignatureViewModelImpl(
            appointmentDetailInteractor = appointmentDependenciesProvider.getAppointmentDetailInteractor(),
            resultKey = resultKey,
            resourceProvider = appointmentDependenciesProvider.resourceProvider,
            state = state
        ) as T
    }
}
