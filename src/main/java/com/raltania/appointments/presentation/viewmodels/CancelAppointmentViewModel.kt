/*
 * Contract for the cancel-appointment screen: the view reports the chosen reason, the free-text
 * reason and the cancel click, and observes CancelAppointmentState.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.domain.dto.AppointmentCancelReason
import com.raltania.appointments.presentation.states.CancelAppointmentState
import com.raltania.core.presentation.viewmodels.ViewModel

interface CancelAppointmentViewModel : ViewModel<CancelAppointmentState> {
    fun onOtherReasonTextChanged(text: String)
    fun onReasonSelected(reasonSelected: AppointmentCancelReason)
    fun onCancelClicked()
}
