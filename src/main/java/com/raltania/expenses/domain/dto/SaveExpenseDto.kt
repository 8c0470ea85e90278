/*
 * Carries the fields needed to save an expense, with amount, distance and travel time kept as
 * unparsed text.
 */
package com.raltania.expenses.domain.dto

import android.net.Uri

import com.raltania.core.domain.dto.ExpenseCategory

class SaveExpenseDto(
	val id: Long?,
	val amountText: String,
	val appointmentId: Long,
	val attachmentUri: Uri?,
	val hasReceipt: Boolean,
	val calculationType: ExpenseCalculationType,
	val category: ExpenseCategory?,
	val distanceText: String,
	val travelTimeText: String,
	val note: String,
	val removeUploadedReceipt: Boolean,
	val vendor: String
)
