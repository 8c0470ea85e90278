/*
 * Defines the expense module's internal navigation targets: two activity screens whose intents
 * come from the activities' createIntent factories, and a dialog screen that builds a time picker
 * for travel time. Each screen keeps its arguments in private fields until the router asks it for
 * an intent or a dialog fragment.
 */
package com.raltania.expenses.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.raltania.core.navigation.screens.DialogFragmentScreen
import com.raltania.expenses.R
import com.raltania.expenses.presentation.views.AppointmentExpenseDetailActivity
import com.raltania.expenses.presentation.views.ExpenseDetailActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import java.math.BigDecimal

sealed class ExpensesScreen {

    class AppointmentExpenseDetailScreen(
        private val appointmentId: Long
    ): ActivityScreen {
        override val screenKey: String = "appointmentExpenseDetail"

        override fun createIntent(context: Context): Intent {
            return AppointmentExpenseDetailActivity.createIntent(
                context, appointmentId
            )
        }
    }

    class ExpenseDetailScreen(
        private val appointmentId: Long,
        private val expenseId: Long?,
        private val canEditExpenses: Boolean,
        private val distanceRuleConfigured: Boolean,
        private val interpreterDistance: BigDecimal?,
        private val resultKey: String
    ): ActivityScreen {
        override val screenKey: String = "expenseDetail"

        override fun createIntent(context: Context): Intent {
            // The last four arguments are positional after named ones. Kotlin accepts this only
            // because they sit in the same positions as createIntent's parameters. Reordering
            // either side breaks the call, and the two Boolean flags could even be swapped without
            // a compile error.
            return ExpenseDetailActivity.createIntent(
                context = context,
                appointmentId = appointmentId,
                expenseId = expenseId,
                canEditExpenses,
                distanceRuleConfigured,
                interpreterDistance,
                resultKey
            )
        }
    }

    class ExpenseTravelTimeDialogScreen(
        private val hour: Int,
        private val minute: Int,
        private val positiveButtonClickListener: (MaterialTimePicker) -> Unit
    ): DialogFragmentScreen {
        override val screenKey: String = "expenseTravelTime"

        /**
         * Builds a new picker on each call, opened in keyboard input mode on a 24-hour clock and
         * preset to hour and minute.
         */
        override fun createDialogFragment(): DialogFragment {
            return MaterialTimePicker.Builder()
                .setTitleText(R.string.travel_time)
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                .setHour(hour)
                .setMinute(minute)
                .build().apply {
                    // Inside apply, this is the built MaterialTimePicker, so the callback receives
                    // the picker and can read the chosen hour and minute from it.
                    addOnPositiveButtonClickListener {
                        positiveButtonClickListener(this)
                    }
                }
        }
    }
}
