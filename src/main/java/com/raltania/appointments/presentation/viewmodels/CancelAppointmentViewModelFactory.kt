/*
 * Builds CancelAppointmentViewModelImpl for ViewModelProvider. The screen arguments are given to
 * the factory, and the interactor and resource provider come from the shared
 * AppointmentsDependenciesComponent.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.domain.dto.AppointmentTrigger

class CancelAppointmentViewModelFactory(
    private val resultKey: String,
    private val appointmentId: Long,
    private val action: AppointmentTrigger,
) : ViewModelProvider.NewInstanceFactory() {
    private val appointmentDependenciesProvider = AppointmentsDependenciesComponent.appointmentsDependenciesProvider

    /**
     * The cast is unchecked: a CancelAppointmentViewModelImpl is returned whatever modelClass asks
     * for, so this factory suits only that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        CancelAppointmentViewModelImpl(
            appointmentDetailInteractor = appointmentDependenciesProvider.getAppointmentDetailInteractor(),
            resourceProvider = appointmentDependenciesProvider.resourceProvider,
            resultKey = resultKey,
            appointmentId = appointmentId,
            action = action
        ) as T
}
