/*
 * Contract for the appointment detail screen. It exposes the user's profile type, tab selection
 * handlers and status actions on the appointment. Because it also extends OnRefreshListener, it
 * must handle swipe-to-refresh through onRefresh.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.presentation.viewmodels.ViewModel

interface AppointmentDetailViewModel
    : ViewModel<AppointmentDetailState>,
    SwipeRefreshLayout.OnRefreshListener {
    val profileType: ProfileType

    fun onGeneralClicked()
    fun onDetailsClicked()
    fun onNotesClicked()
    fun onExpensesClicked()
    fun onUploadsClicked()

    fun onConfirmationClicked()
    fun onInterpreterAgreedClicked()
    fun onInterpreterDeclinedClicked()
    fun onCompleteClicked()
    fun onCancelClicked()

    fun onInterpreterCanceledClicked()
    fun onScheduledInterpreterCanceledClicked()

    // Receives the screen key of the dialog whose positive button was pressed; the parameter is
    // nullable, so implementations must handle a missing key.
    fun onDialogPositiveButtonClicked(screenKey: String?)
}
