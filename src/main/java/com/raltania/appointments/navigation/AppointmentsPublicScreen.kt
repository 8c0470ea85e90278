/*
 * Declares the appointment module's screens that other modules can navigate to through Cicerone.
 * The list opens as a fragment inside the current container, while the detail opens as its own
 * activity. That activity's intent carries the appointment id.
 */
package com.raltania.appointments.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.raltania.appointments.presentation.views.AppointmentDetailActivity
import com.raltania.appointments.presentation.views.AppointmentsListFragment
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.github.terrakok.cicerone.androidx.FragmentScreen

sealed class AppointmentsPublicScreen {
  class AppointmentsListScreen() : FragmentScreen {
    override val screenKey: String = "appointmentsList"

    override fun createFragment(factory: FragmentFactory): Fragment {
      return AppointmentsListFragment.createInstance()
    }
  }

  /**
   * The id is kept until the navigator asks for an intent, and every intent built from this screen
   * reuses it.
   */
  class AppointmentDetailScreen(
    private val appointmentId: Long,
  ) : ActivityScreen {
    override val screenKey: String = "appointmentDetail"

    override fun createIntent(context: Context): Intent {
      return AppointmentDetailActivity.createIntent(context, appointmentId)
    }
  }
}
