/*
 * Satisfies the info contract by handing the given state to BaseViewModel as its initial state; it
 * adds no members, so the state property comes from the base class.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.presentation.states.AppointmentDetailInfoState
import com.raltania.core.presentation.viewmodels.BaseViewModel

internal class AppointmentDetailInfoViewModelImpl(
    appointmentDetailInfoState: AppointmentDetailInfoState
) : BaseViewModel<AppointmentDetailInfoState>(
    initialState = appointmentDetailInfoState
), AppointmentDetailInfoViewModel
