/*
 * Formats every BigDecimal through one injected DecimalFormat, so plain, money and distance output
 * share the same digits and separators. Money and distance only prepend a settings value.
 */
package com.raltania.core.presentation.formatters

import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import java.math.BigDecimal
import java.text.DecimalFormat

internal class NumberFormatterImpl(
    private val currencySettings: CurrencySettings,
    private val distanceSettings: DistanceSettings,
    private val decimalFormat: DecimalFormat
) : NumberFormatter {

    override fun format(amount: BigDecimal): String {
        return decimalFormat.format(amount)
    }

    /**
     * The non-breaking space keeps the prefix and the number together when the text wraps.
     */
    override fun formatMoneyWithCurrency(amount: BigDecimal): String =
        currencySettings.symbol + "\u00a0" + decimalFormat.format(amount)

    override fun formatDistanceWithMetric(distance: BigDecimal): String =
        distanceSettings.code + "\u00a0" + decimalFormat.format(distance)

}
