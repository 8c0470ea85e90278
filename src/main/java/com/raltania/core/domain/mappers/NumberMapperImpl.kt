package com.raltania.core.domain.mappers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.ParseException

/**
 * The implementation of the [NumberMapper].
 *
 * @param decimalFormat The [DecimalFormat] to use for decimal number formatting.
 */
class NumberMapperImpl(
    private val decimalFormat: DecimalFormat
) : NumberMapper {

    /**
     * Maps the given string source to a [BigDecimal] value.
     *
     * @param source The string representation of the number to be mapped.
     * @return The mapped [BigDecimal] value, or `null` if the source string is blank or cannot be parsed as a decimal number.
     */
    override fun mapToBigDecimal(source: String): BigDecimal? {
        if (source.isBlank()) return null

        return try {
            val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
            // Grouping separators are removed before '.' and ',' are mapped, so with ',' grouping
            // and '.' decimals "1,234.5" becomes "1234.5" rather than "1.234.5".
            val groupingSeparator = decimalFormat.decimalFormatSymbols.groupingSeparator

            // Clear and format the source number
            val cleanString =
                source
                    .replace(groupingSeparator.toString(), "")
                    .replace('.', decimalSeparator)
                    .replace(',', decimalSeparator)

            // parse reads only a leading number, so "12abc" maps to 12; input with no leading
            // number throws ParseException and yields null.
            decimalFormat.parse(cleanString)?.toString()?.toBigDecimalOrNull()
        } catch (e: ParseException) {
            null
        }
    }
}
