/*
 * Contract for the uploads tab: a mutable AppointmentDetailUploadsState plus click handling for
 * AppointmentSignature items, so the same object holds the state and reacts to item taps.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.domain.dto.AppointmentSignature
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface AppointmentDetailUploadsViewModel
    : ViewModel<AppointmentDetailUploadsState>,
    OnItemClickListener<AppointmentSignature> {
    var state: AppointmentDetailUploadsState
}
