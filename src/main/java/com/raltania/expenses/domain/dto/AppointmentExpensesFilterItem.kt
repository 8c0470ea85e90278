/*
 * Two expense list filters, each pairing a numeric id with a title string resource.
 */
package com.raltania.expenses.domain.dto

import com.raltania.expenses.R

enum class AppointmentExpensesFilterItem(val id: Int, val titleRes: Int) {
    WITH_EXPENSES(1, R.string.expenses_filter_with_expenses),
    WITHOUT_EXPENSES(2, R.string.expenses_filter_without_expenses);
}
