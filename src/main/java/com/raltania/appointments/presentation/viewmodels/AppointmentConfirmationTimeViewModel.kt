/*
 * Contract for the appointment-time confirmation screen: close, confirm and edit actions for the
 * start and end date and time, plus two updateDate overloads that take picked date or time parts
 * with a tag.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState
import com.raltania.core.presentation.viewmodels.ViewModel

interface AppointmentConfirmationTimeViewModel : ViewModel<AppointmentConfirmationTimeState> {

    fun onCloseClicked()
    fun onEditStartDateClicked()
    fun onEditStartTimeClicked()
    fun onEditEndDateClicked()
    fun onEditEndTimeClicked()
    fun confirmTimeClicked()
    fun updateDate(year: Int, month: Int, dayOfMonth: Int, tag: String)
    fun updateDate(hour: Int, minute: Int, tag: String)

}
