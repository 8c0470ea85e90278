package com.raltania.caller.domain.dto

import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import java.util.Date

/**
 * Call information for the Client Caller.
 */
data class ClientCallInfo(
    val clientCompanyAccountId: Long?,
    val genderId: Int?,
    val interpreterAccountId: Long?,
    val interpreterInfo: ParticipantInfo,
    val isIvr: Boolean?,
    val isRedialRefused: Boolean?,
    val languageFrom: Language?,
    val languageTo: Language?,
    val redialInfo: RedialInfo,
    val serviceType: ServiceType?,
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
    override val videoRoomId: String?,
) : CallInfo
