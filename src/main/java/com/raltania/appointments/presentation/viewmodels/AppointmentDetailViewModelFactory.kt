/*
 * Builds the appointment detail view model for one appointment id. The id is fixed when the
 * factory is constructed, and the interactor, formatter, locale, profile type, resource and screen
 * providers come from the shared appointments dependency component. The component is read once,
 * when the factory itself is created.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.di.AppointmentsDependenciesProvider

class AppointmentDetailViewModelFactory(
    private val appointmentId: Long
) : ViewModelProvider.NewInstanceFactory() {

    private val appointmentsDependenciesProvider
            : AppointmentsDependenciesProvider =
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    /**
     * modelClass is ignored, and each call builds a new implementation with a fresh interactor
     * from getAppointmentDetailInteractor, cast unchecked to the requested T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppointmentDetailViewModelImpl(
            appointmentId = appointmentId,
            appointmentDetailInteractor = appointmentsDependenciesProvider
                .getAppointmentDetailInteractor(),
            dateDurationFormatter = appointmentsDependenciesProvider
                .dateDurationFormatter,
            locale = appointmentsDependenciesProvider
                .locale,
            profileType = appointmentsDependenciesProvider
                .profileType,
            resourceProvider = appointmentsDependenciesProvider
                .resourceProvider,
            screenProvider = appointmentsDependenciesProvider
                .screenProvider
        ) as T

}
