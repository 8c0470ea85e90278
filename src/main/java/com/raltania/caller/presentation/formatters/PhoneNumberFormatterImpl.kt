/*
 * Implements the formatter on libphonenumber's PhoneNumberUtil, using one shared as-you-type
 * formatter fixed to the US region. Possibility checks use the region parsed from the number
 * itself and fall back to US when none can be found.
 */
package com.raltania.caller.presentation.formatters

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

class PhoneNumberFormatterImpl(
    private val phoneNumberUtil: PhoneNumberUtil
) : PhoneNumberFormatter {

    private val phoneNumberFormatter =
        phoneNumberUtil.getAsYouTypeFormatter(DEFAULT_REGION_CODE)

    override fun formatPhoneNumber(phoneNumber: String): String {
        // The shared formatter keeps state between inputs, so it is cleared before each number is
        // replayed one character at a time; the fold keeps only the last output.
        phoneNumberFormatter.clear()
        return phoneNumber
            .filter { it != ' ' && it != '-' }
            .fold("") { _, c -> phoneNumberFormatter.inputDigit(c) }
    }

    override fun isPossibleNumber(phoneNumber: String) =
        phoneNumberUtil.isPossibleNumber(phoneNumber, getRegionCode(phoneNumber) ?: DEFAULT_REGION_CODE)

    override fun getDigits(phoneNumber: String) =
        phoneNumber.replace(" ", "").replace("-", "")

    /**
     * Parsing with no default region needs an internationally written number, and any exception
     * from parsing yields null.
     */
    override fun getRegionCode(phoneNumber: String) = runCatching {
        val number = phoneNumberUtil.parse(phoneNumber, null)
        phoneNumberUtil.getRegionCodeForNumber(number)
    }.getOrNull()

    override fun trimPhoneNumber(phoneNumber: String) =
        phoneNumber.trimStart('+', '*', ',', '#')

    private companion object {
        const val DEFAULT_REGION_CODE = "US"
    }
}
