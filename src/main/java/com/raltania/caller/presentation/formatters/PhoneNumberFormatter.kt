/*
 * Declares phone-number operations: formatting for display, possibility checks, stripping
 * separators, region lookup and trimming leading symbols.
 */
package com.raltania.caller.presentation.formatters

interface PhoneNumberFormatter {

    fun formatPhoneNumber(phoneNumber: String): String
    fun isPossibleNumber(phoneNumber: String): Boolean
    fun getDigits(phoneNumber: String): String
    fun getRegionCode(phoneNumber: String): String?
    fun trimPhoneNumber(phoneNumber: String): String
}
