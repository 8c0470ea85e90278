/*
 * An immutable list row for one appointment's expenses, holding raw start date, duration, count
 * and total alongside preformatted display text.
 */
package com.raltania.expenses.domain.dto

import com.raltania.core.presentation.list.ListItem
import java.math.BigDecimal
import java.time.Duration
import java.util.Date

data class AppointmentExpense(
    override val id: Long,
    val accountUniqueId: Long,
    val companyName: String,
    val companyImageKey: String,
    val duration: Duration,
    val expensesCount: Int,
    val startDate: Date,
    val startDateAndDurationText: String,
    val totalAmount: BigDecimal,
    val totalAmountText: String
) : ListItem
