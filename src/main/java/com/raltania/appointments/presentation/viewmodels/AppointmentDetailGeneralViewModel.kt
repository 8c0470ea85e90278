/*
 * Contract for the general-details tab view model: it only exposes a readable and writable
 * AppointmentDetailGeneralState.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState
import com.raltania.core.presentation.viewmodels.ViewModel

interface AppointmentDetailGeneralViewModel : ViewModel<AppointmentDetailGeneralState> {
    var state: AppointmentDetailGeneralState
}
