/*
 * Supplies AppointmentsListViewModelImpl to ViewModelProvider. It gets three interactors through
 * calls on the appointments dependency provider and reads the resource provider and profile type
 * as its properties.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesProvider

/**
 * Creates the appointments list view model. The dependency provider is fetched once, when the
 * factory is built.
 */
class AppointmentsListViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val appointmentsDependenciesProvider
            : AppointmentsDependenciesProvider =
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    /**
     * modelClass is ignored and the cast to T is unchecked. ViewModelProvider calls create only
     * when its store holds no view model for the key, so these interactors are requested once per
     * stored instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppointmentsListViewModelImpl(
            appointmentsListInteractor = appointmentsDependenciesProvider
                .provideAppointmentsListInteractor(),
            dialInteractor = appointmentsDependenciesProvider
                .getDialInteractor(),
            resourceProvider = appointmentsDependenciesProvider
                .resourceProvider,
            profileType = appointmentsDependenciesProvider
                .profileType,
            scheduledCallsInteractor = appointmentsDependenciesProvider
                .getScheduledCallsInteractor()
        ) as T

}
