/*
 * Contract for the signature screen's view model: its state type, the drawing callback, and close,
 * previous and next actions, where next receives the drawn bitmap.
 */
package com.raltania.appointments.presentation.viewmodels

import android.graphics.Bitmap
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.custom.DrawingView

interface AppointmentConfirmationSignatureViewModel : ViewModel<AppointmentConfirmationSignatureState>,
    DrawingView.OnDrawListener {

    fun onCloseClicked()
    fun onPrevSignatureClicked()
    fun onNextSignatureClicked(bitmap: Bitmap)

}
