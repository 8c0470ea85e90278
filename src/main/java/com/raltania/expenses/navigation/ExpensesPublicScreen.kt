/*
 * Exposes expense screens to other modules as Cicerone activity screens, and each one builds its
 * intent through the target activity's own createIntent factory.
 */
package com.raltania.expenses.navigation

import android.content.Context
import android.content.Intent
import com.raltania.expenses.presentation.views.AppointmentExpenseDetailActivity
import com.raltania.expenses.presentation.views.AppointmentExpensesListActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class ExpensesPublicScreen {

    class AppointmentExpensesListScreen: ActivityScreen {
        override val screenKey: String = "appointmentExpensesList"

        override fun createIntent(context: Context): Intent {
            return AppointmentExpensesListActivity.createIntent(context)
        }
    }

    /**
     * Opens the same activity as ExpensesScreen.AppointmentExpenseDetailScreen but under a
     * different screenKey, passing the appointment id into the intent.
     */
    class AppointmentExpensesScreen(
        private val appointmentId: Long
    ): ActivityScreen {
        override val screenKey: String = "appointmentExpenses"

        override fun createIntent(context: Context): Intent {
            return AppointmentExpenseDetailActivity.createIntent(
                context, appointmentId
            )
        }
    }
}
