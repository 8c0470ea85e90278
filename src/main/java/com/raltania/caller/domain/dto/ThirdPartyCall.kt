/*
 * Plain holder, not Parcelable, for the details of a third-party call, such as the join link,
 * meeting id, dial-in numbers and start timing. createEmpty returns a placeholder with callId 0,
 * empty strings and list, both flags false, and a null start time and null minutes.
 */
package com.raltania.caller.domain.dto

import java.util.Date

class ThirdPartyCall(
    val callId: Long,
    val clientFirstName: String,
    val link: String,
    val meetingId: String,
    val phoneNumbers: List<DialInPhoneNumber>,
    val expired: Boolean,
    val notStartedYet: Boolean,
    val startTime: Date?,
    val timezone: String,
    val minutesToStartTheCall: Double?
) {
    companion object {
        fun createEmpty(): ThirdPartyCall {
            return ThirdPartyCall(
                callId = 0,
                clientFirstName = "",
                link = "",
                meetingId = "",
                phoneNumbers = emptyList(),
                expired = false,
                notStartedYet = false,
                startTime = null,
                timezone = "",
                minutesToStartTheCall = null
            )
        }
    }
}
