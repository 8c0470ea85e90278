/*
 * Dial-in phone number with its toll-free flag; both fields are optional.
 */
package com.raltania.caller.data.api.dto.entities

internal class DialInPhoneNumberEntity(
    val isTollFree: Boolean? = null,
    val number: String? = null,
)
