/*
 * Non-null form of ExpensesResponse with entities already converted to Expense; only minDistance
 * and interpreterDistance may still be null.
 */
package com.raltania.expenses.data.api.dto.results

import com.raltania.expenses.domain.dto.Expense
import java.math.BigDecimal

data class ExpensesResult(
    val accountUniqueId: Long,
    val canEditExpenses: Boolean,
    val distanceRuleConfigured: Boolean,
    val minDistance: BigDecimal?,
    val interpreterDistance: BigDecimal?,
    val expenses: List<Expense>
)
