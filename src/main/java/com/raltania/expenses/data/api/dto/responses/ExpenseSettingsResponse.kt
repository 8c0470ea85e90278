/*
 * Nullable holder for one ExpenseSettingsEntity, read by mapExpenseSettingsResponse.
 */
package com.raltania.expenses.data.api.dto.responses

import com.raltania.expenses.data.api.dto.entities.ExpenseSettingsEntity

class ExpenseSettingsResponse {
    val expenseSettings: ExpenseSettingsEntity? = null
}
