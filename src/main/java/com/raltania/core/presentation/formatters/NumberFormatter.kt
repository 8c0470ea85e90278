/*
 * Contract for rendering BigDecimal values as plain, money or distance text.
 */
package com.raltania.core.presentation.formatters

import java.math.BigDecimal

interface NumberFormatter {

    fun format(amount: BigDecimal): String

    fun formatMoneyWithCurrency(amount: BigDecimal): String

    fun formatDistanceWithMetric(distance: BigDecimal): String
}
