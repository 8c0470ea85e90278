/*
 * Raw expenses payload where any field may be absent; mapExpensesResponse turns it into
 * ExpensesResult, whose flags and account id are non-null.
 */
package com.raltania.expenses.data.api.dto.responses

import com.raltania.expenses.data.api.dto.entities.ExpenseEntity
import java.math.BigDecimal

class ExpensesResponse {
    val expenses: List<ExpenseEntity>? = null
    val canEditExpenses: Boolean? = null
    val distanceRuleConfigured: Boolean? = null
    val minDistance: BigDecimal? = null
    val interpreterDistance: BigDecimal? = null
    val accountUniqueId: Long? = null
}
