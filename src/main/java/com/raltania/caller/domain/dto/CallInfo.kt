/*
 * Read-only view of a call's state that is Serializable, so it can go into an Intent or Bundle.
 * Every property is nullable, so readers must handle missing values. Any ThirdPartyDial held by an
 * implementation must itself be serializable for that to succeed.
 */
package com.raltania.caller.domain.dto

import java.io.Serializable
import java.util.Date

interface CallInfo : Serializable {
    val isGSM: Boolean?
    val twilioAccessToken: String?
    val videoRoomId: String?
    val accountUniqueId: String?
    val callId: Long?
    val timeConnected: Date?
    val callCompletedSuccessfully: Boolean?
    val duration: String?
    val isCurrentDeviceCall: Boolean?
    val timeout: Long?
    val timePassed: Long?
    val isVideo: Boolean?
    val thirdPartyDial: ThirdPartyDial?
    val isScheduledCall: Boolean?
    val isThirdPartyParticipantsLimitReached: Boolean?
    val thirdPartyDialingEnabled: Boolean?
}
