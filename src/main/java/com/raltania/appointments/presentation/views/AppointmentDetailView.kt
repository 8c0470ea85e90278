/*
 * Lets a detail screen push its combined state into a tab view.
 */
package com.raltania.appointments.presentation.views

import com.raltania.appointments.presentation.states.AppointmentDetailState

interface AppointmentDetailView {

    fun refresh(state: AppointmentDetailState)
}
