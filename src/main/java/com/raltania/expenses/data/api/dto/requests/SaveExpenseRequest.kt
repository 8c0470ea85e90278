/*
 * Body sent to save one expense, built by mapSaveExpenseRequest; amount and distance arrive
 * already parsed from text, so unparseable input is null here.
 */
package com.raltania.expenses.data.api.dto.requests

import java.math.BigDecimal

class SaveExpenseRequest(
    private val id: Long?,
    private val appointmentId: Long,
    private val interpreterAccountId: Long?,
    private val categoryId: Long,
    private val hasReceipt: Boolean,
    private val amount: BigDecimal?,
    private val note: String?,
    private val vendor: String?,
    private val distance: BigDecimal?,
    private val travelTime: String?
)
