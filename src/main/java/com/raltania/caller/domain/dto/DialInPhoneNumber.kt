package com.raltania.caller.domain.dto

/**
 * Represents a dial-in phone number with information whether it is a toll-free number.
 *
 * @param number The phone number as a [String].
 * @param isTollFree Indicates whether the phone number is a toll-free number.
 */
class DialInPhoneNumber(
    val number: String,
    val isTollFree: Boolean
)
