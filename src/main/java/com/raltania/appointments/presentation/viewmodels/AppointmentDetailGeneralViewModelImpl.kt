/*
 * Satisfies the general-details contract by passing the given state to BaseViewModel as its
 * initial state; the state property and all behaviour come from the base class.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState
import com.raltania.core.presentation.viewmodels.BaseViewModel

internal class AppointmentDetailGeneralViewModelImpl(
    appointmentDetailGeneralState: AppointmentDetailGeneralState
) : BaseViewModel<AppointmentDetailGeneralState>(
    initialState = appointmentDetailGeneralState
), AppointmentDetailGeneralViewModel
