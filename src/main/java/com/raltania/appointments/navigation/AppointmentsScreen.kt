/*
 * Declares the appointment dialogs as navigable screens, each holding the arguments its dialog
 * fragment needs. Creating a screen builds nothing; the dialog is created only when the navigator
 * calls createDialogFragment. Each call produces a fresh instance from the stored arguments. The
 * resultKey is passed through unchanged, so whoever opens the dialog picks the key that ties the
 * dialog to its caller.
 */
package com.raltania.appointments.navigation

import androidx.fragment.app.DialogFragment
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState
import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState
import com.raltania.appointments.presentation.views.AppointmentConfirmationSignatureDialogFragment
import com.raltania.appointments.presentation.views.AppointmentConfirmationTimeDialogFragment
import com.raltania.appointments.presentation.views.CancelAppointmentDialogFragment
import com.raltania.core.navigation.screens.DialogFragmentScreen

sealed class AppointmentsScreen {
  /**
   * The confirmation-time and confirmation-signature screens differ only in their state type and
   * dialog class, with separate screen keys.
   */
  class ConfirmationTimeScreen(private val resultKey: String, private val state: AppointmentConfirmationTimeState) : DialogFragmentScreen {
    override val screenKey: String = "confirmationTimeScreen"

    override fun createDialogFragment(): DialogFragment {
      return AppointmentConfirmationTimeDialogFragment.createInstance(resultKey, state)
    }
  }

  class ConfirmationSignatureScreen(private val resultKey: String, private val state: AppointmentConfirmationSignatureState) : DialogFragmentScreen {
    override val screenKey: String = "confirmationSignatureScreen"

    override fun createDialogFragment(): DialogFragment {
      return AppointmentConfirmationSignatureDialogFragment.createInstance(resultKey, state)
    }
  }

  /**
   * Unlike the other two, this screen passes a bare appointment id and the trigger that caused the
   * cancel, not a prepared state object.
   */
  class CancelAppointmentScreen(private val resultKey: String, private val appointmentId: Long, private val action: AppointmentTrigger) : DialogFragmentScreen {
    override val screenKey: String = "cancelAppointmentScreen"

    override fun createDialogFragment(): DialogFragment {
      return CancelAppointmentDialogFragment.createInstance(resultKey, appointmentId, action)
    }
  }
}
