/*
 * Holds the interpreter-side view of a call: the client participant, language pair, company and
 * service type, device ids and flags, together with the properties the CallInfo interface
 * requires. It is a holder of read-only properties with no behaviour. Most values are nullable, so
 * readers must handle missing data, while clientInfo and timeConnected are non-null.
 */
package com.raltania.caller.domain.dto

import java.util.Date

class InterpreterCallInfo(
    val clientDeviceId: String?,
    val clientInfo: ParticipantInfo,
    val canChat: Boolean?,
    val interpreterDeviceId: String?,
    val languageFromId: Long?,
    val languageToId: Long?,
    val languageFromName: String?,
    val languageToName: String?,
    val masterCompanyId: Long?,
    val masterCompanyName: String?,
    val serviceTypeId: Long?,
    val serviceTypeName: String?,
    val tracksAdded: Boolean?,
    override val accountUniqueId: String?,
    override val callCompletedSuccessfully: Boolean?,
    override val callId: Long?,
    override val duration: String?,
    override val isCurrentDeviceCall: Boolean?,
    override val isGSM: Boolean?,
    override val isScheduledCall: Boolean?,
    override val isThirdPartyParticipantsLimitReached: Boolean?,
    override val isVideo: Boolean?,
    override val thirdPartyDial: ThirdPartyDial?,
    override val thirdPartyDialingEnabled: Boolean?,
    override val timeConnected: Date,
    override val timePassed: Long?,
    override val timeout: Long?,
    override val twilioAccessToken: String?,
    override val videoRoomId: String?
) : CallInfo
