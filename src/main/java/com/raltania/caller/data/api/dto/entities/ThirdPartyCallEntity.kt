/*
 * Third-party meeting details with link, timing and dial-in numbers; startTime is a
 * java.util.Date, so its text form depends on the parser's date adapter.
 */
package com.raltania.caller.data.api.dto.entities

import java.util.Date

internal class ThirdPartyCallEntity(
    val callId: Long? = null,
    val clientFirstName: String? = null,
    val expired: Boolean? = null,
    val link: String? = null,
    val meetingId: String? = null,
    val minutesToStartTheCall: Double? = null,
    val notStartedYet: Boolean? = null,
    val phoneNumbers: List<DialInPhoneNumberEntity>? = null,
    val startTime: Date? = null,
    val timezone: String? = null
)
