/*
 * Turns nullable response objects from the API and socket layers into the caller feature's domain
 * results: completed calls, chat messages, hub events, redial info, third-party dials and calls,
 * go-online and hub replies, and join-email results. The two hub-event mappers switch on
 * CallerModulePath for the client side and the interpreter side. They check the fields each path
 * needs and report missing data as a CallHubEvent.Error value instead of throwing. Paths they do
 * not handle fall through to an ordinal-based fallback. Most other mappers throw instead, through
 * requireNotNull or throwParsingException. The class keeps no mutable state, but several results
 * are stamped with Date() at mapping time, so the same input mapped twice can differ in its time
 * fields.
 */
package com.raltania.caller.data.api.mappers

import com.raltania.caller.R
import com.raltania.caller.data.api.dto.entities.ClientCallInfoEntity
import com.raltania.caller.data.api.dto.entities.InterpreterCallInfoEntity
import com.raltania.caller.data.api.dto.entities.ParticipantInfoEntity
import com.raltania.caller.data.api.dto.entities.RedialInfoEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyCallEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyDialEntity
import com.raltania.caller.data.api.dto.responses.CallJoinEmailResponse
import com.raltania.caller.data.api.dto.responses.GoOnlineResponse
import com.raltania.caller.data.socket.dto.entities.CallChatMessageEntity
import com.raltania.caller.data.socket.dto.responses.CallCompletedResponse
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.CallerModulePath
import com.raltania.caller.domain.dto.DialInPhoneNumber
import com.raltania.caller.domain.dto.GoOnlineResult
import com.raltania.caller.domain.dto.HubResult
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.domain.dto.InterpreterCallInfo
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.caller.domain.dto.ThirdPartyDialStatus
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.entities.CustomFormEntity
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.dto.responses.HubResponse
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.google.gson.Gson
import java.util.Date

/**
 * Implements CoreResponseMapper by delegating to coreResponseMapper, so any core member not
 * overridden here is served by that instance. mapServiceType, mapLanguage and
 * mapCustomFieldIdValues are called here but not defined here. Gson parses chat JSON,
 * DateDurationFormatter parses and formats chat times, and ResourceProvider supplies fallback
 * strings for the join-email result.
 */
internal class CallerResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val gson: Gson,
    private val resourceProvider: ResourceProvider
) : CoreResponseMapper by coreResponseMapper,
    CallerResponseMapper {

    /**
     * Returns null both for a null response and for a response missing callId or accountUniqueId.
     * The two participant infos are always built, even from null entities, so the result never
     * carries a null participant.
     */
    override fun mapCallCompleted(callCompletedResponse: CallCompletedResponse?): CallCompletedResult? {
        return callCompletedResponse?.let {
            val callId = it.callId
            val accountUniqueId = it.accountUniqueId
            if (callId != null && accountUniqueId != null) {
                CallCompletedResult(
                    accountUniqueId,
                    callId,
                    mapParticipantInfo(it.clientInfo),
                    it.duration,
                    mapParticipantInfo(it.interpreterInfo),
                    it.languageFromName,
                    it.languageToName,
                    it.serviceTypeName
                )
            } else {
                null
            }
        }
    }

    /**
     * Never returns null: a null entity gives a ParticipantInfo whose first, full and last names
     * are empty strings and whose other fields are null.
     */
    private fun mapParticipantInfo(participantInfoEntity: ParticipantInfoEntity?): ParticipantInfo =
        ParticipantInfo(
            participantInfoEntity?.companyName,
            participantInfoEntity?.deviceId,
            participantInfoEntity?.firstName.orEmpty(),
            participantInfoEntity?.fullName.orEmpty(),
            participantInfoEntity?.imageKey,
            participantInfoEntity?.lastName.orEmpty(),
            participantInfoEntity?.rating,
            participantInfoEntity?.requiredName,
            participantInfoEntity?.referralNumber,
            participantInfoEntity?.userAccountId
        )

    /**
     * The returned message is always marked isFromMe = false, so this path is only for messages
     * from other parties. The participant argument supplies the sender name for user messages, and
     * thirdPartyDials resolves names for third-party senders.
     */
    override fun mapCallChatMessage(
        callChatMessageEntityJson: String?,
        participant: ParticipantInfo,
        thirdPartyDials: List<ThirdPartyDial>
    ): CallChatMessage? {
        return callChatMessageEntityJson?.let { json ->
            json.let {
                // Gson throws on malformed JSON, and that exception propagates to the caller; only
                // well-formed JSON that fails the validity check yields null.
                gson.fromJson(
                    it,
                    CallChatMessageEntity::class.java
                )
            }.let { callChatMessageEntity ->
                if (isCallChatMessageValid(callChatMessageEntity)) {
                    // sentTime was already checked as non-null, so the fallback to the current
                    // Date() only applies when the parse step yields null.
                    val sentDate = callChatMessageEntity.sentTime
                        ?.let {
                            dateDurationFormatter.parseApiDate(it)
                        } ?: Date()

                    val sentTime = dateDurationFormatter.formatTimeShort(sentDate)
                    val text = callChatMessageEntity.text.orEmpty()
                    val userId = callChatMessageEntity.user?.id
                    val imageKey = callChatMessageEntity.user?.imageKey
                    val thirdPartyParticipantId = callChatMessageEntity.thirdPartyParticipantId

                    // A message with a user takes the name from the passed-in participant's
                    // requiredName, not from the message itself. Otherwise the name comes from the
                    // first dial whose participantId matches. For example, thirdPartyParticipantId
                    // 7 with no dial having participantId 7 gives an empty name.
                    val fullName = callChatMessageEntity.user?.let { participant.requiredName.orEmpty() }
                        ?: thirdPartyParticipantId?.let {
                            thirdPartyDials.firstOrNull { thirdPartyDial ->
                                thirdPartyDial.participantId == thirdPartyParticipantId
                            }?.name
                        } ?: ""

                    CallChatMessage(
                        isFromMe = false,
                        sentTime = sentDate,
                        sentTimeText = sentTime,
                        text = text,
                        thirdPartyParticipantId = thirdPartyParticipantId,
                        userId = userId,
                        userImageKey = imageKey,
                        senderName = fullName
                    )
                } else {
                    null
                }
            }
        }
    }

    /**
     * Accepts a null entity and returns false for it. A message is valid only with a sent time,
     * non-empty text, and at least one sender identifier: a user id or a third-party participant
     * id.
     */
    private fun isCallChatMessageValid(callChatMessageEntity: CallChatMessageEntity?): Boolean {
        return callChatMessageEntity?.sentTime != null
            && callChatMessageEntity.text.orEmpty().isNotEmpty()
            && (callChatMessageEntity.user?.id != null || callChatMessageEntity.thirdPartyParticipantId != null)
    }

    /**
     * A null entity always gives an Error, whatever the path, including paths whose fallback would
     * not need any data.
     */
    override fun mapClientCallHubEvent(
        callerModulePath: CallerModulePath,
        clientCallInfoEntity: ClientCallInfoEntity?
    ): CallHubEvent {
        return clientCallInfoEntity?.let {
            when (callerModulePath) {
                // Unlike the accepted and connected branches, this branch passes the whole mapped
                // service type and language objects, and a null from any of them turns the event
                // into an Error.
                CallerModulePath.CALL_INCOMING, CallerModulePath.RESTORE_INCOMING -> {
                    val callId = it.callId
                    // A call counts as a redial only from the presence of redialInfo; its contents
                    // are not read here.
                    val isRedialCall = it.redialInfo != null
                    val isVideo = it.isVideo
                    val isCurrentDeviceCall = it.isCurrentDeviceCall
                    val twilioAccessToken = it.twilioAccessToken
                    // accountUniqueId is not required: a missing value becomes an empty string
                    // rather than an Error.
                    val accountUniqueId = it.accountUniqueId.orEmpty()
                    val serviceTypeEnglishName = mapServiceType(it.serviceType)
                    val languageFromEnglishName = mapLanguage(it.languageFrom)
                    val languageToEnglishName = mapLanguage(it.languageTo)
                    // A missing timeout falls back to 600 seconds. vriRolloverTimeout and
                    // videoRoomId stay nullable and are passed on as they are.
                    val timeout = it.timeout ?: DEFAULT_OUTGOING_CALL_TIMEOUT_SECONDS
                    val vriRolloverTimeout = it.vriRolloverTimeout

                    val videoRoomId = it.videoRoomId

                    if (callId != null
                        && isCurrentDeviceCall != null
                        && twilioAccessToken != null
                        && isVideo != null
                        && languageToEnglishName != null
                        && languageFromEnglishName != null
                        && serviceTypeEnglishName != null
                    ) {
                        CallHubEvent.CallCreated(
                            accountUniqueId,
                            callId,
                            isCurrentDeviceCall,
                            timeout,
                            vriRolloverTimeout,
                            twilioAccessToken,
                            isVideo,
                            isRedialCall,
                            videoRoomId,
                            languageToEnglishName,
                            languageFromEnglishName,
                            serviceTypeEnglishName
                        )
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId and IsCurrentDeviceCall and TwilioAccessToken and IsVideo and LanguageTo and LanguageFrom and ServiceType shouldn't be null")
                        )
                    }
                }
                CallerModulePath.CALL_ACCEPTED -> {
                    val callId = it.callId
                    val participant = mapParticipantInfo(it.interpreterInfo)
                    val isVideo = it.isVideo
                    val videoRoomId = it.videoRoomId
                    // Here a missing service type or language only gives an empty string, so just
                    // callId and isVideo can cause an Error.
                    val serviceTypeEnglishName =
                        mapServiceType(it.serviceType)?.name.orEmpty()
                    val languageFromEnglishName = mapLanguage(it.languageFrom)?.englishName.orEmpty()
                    val languageToEnglishName = mapLanguage(it.languageTo)?.englishName.orEmpty()
                    if (callId != null && isVideo != null) {
                        // A video call additionally needs videoRoomId; an audio call ignores it.
                        // For example, isVideo = false with videoRoomId null still gives
                        // CallAccepted.
                        if (isVideo) {
                            if (videoRoomId != null) {
                                CallHubEvent.VideoCallAccepted(
                                    callId,
                                    participant,
                                    languageToEnglishName,
                                    languageFromEnglishName,
                                    serviceTypeEnglishName,
                                    it.videoRoomId
                                )
                            } else {
                                CallHubEvent.Error(
                                    IllegalArgumentException("VideoRoomId shouldn't be null")
                                )
                            }
                        } else {
                            CallHubEvent.CallAccepted(
                                callId,
                                participant,
                                languageToEnglishName,
                                languageFromEnglishName,
                                serviceTypeEnglishName
                            )
                        }
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId and IsVideo shouldn't be null")
                        )
                    }
                }
                CallerModulePath.CALL_CONNECTED -> {
                    val callId = it.callId
                    val participant = mapParticipantInfo(it.interpreterInfo)
                    val serviceTypeEnglishName =
                        mapServiceType(it.serviceType)?.name.orEmpty()
                    val languageFromEnglishName = mapLanguage(it.languageFrom)?.englishName.orEmpty()
                    val languageToEnglishName = mapLanguage(it.languageTo)?.englishName.orEmpty()
                    if (callId != null) {
                        // The start time is the moment this event is mapped on the device, not a
                        // time sent by the server.
                        CallHubEvent.CallStarted(
                            callId,
                            participant,
                            Date(),
                            languageToEnglishName,
                            languageFromEnglishName,
                            serviceTypeEnglishName
                        )
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId shouldn't be null")
                        )
                    }
                }
                // This branch never yields an Error. isRedialRefused null or false, or a missing
                // accountUniqueId, all map to a plain CallEnded.
                CallerModulePath.CALL_LOST -> {
                    val accountUniqueId = it.accountUniqueId
                    val isRedialRefused = it.isRedialRefused

                    if (isRedialRefused == true && accountUniqueId != null) {
                        CallHubEvent.CallRedialRefused(accountUniqueId)
                    } else {
                        CallHubEvent.CallEnded()
                    }
                }
                else ->
                    mapCallHubEvent(callerModulePath)
            }
        } ?: CallHubEvent.Error(
            IllegalArgumentException("CallInfo shouldn't be null")
        )
    }

    /**
     * Returns CallEnded for the six listed ordinals and ConnectedWithNoCall for ordinal 0. Every
     * other ordinal, including 1 to 3, gives None, so reordering CallerModulePath constants
     * silently changes which paths end a call.
     */
    private fun mapCallHubEvent(
        callerModulePath: CallerModulePath
    ): CallHubEvent {
        // Paths are matched by their position in CallerModulePath
        return when (callerModulePath.ordinal) {
            5, 6, 7, 10, 11, 12 -> {
                CallHubEvent.CallEnded()
            }
            0 -> {
                CallHubEvent.ConnectedWithNoCall
            }
            1, 2, 3 -> {
                CallHubEvent.None
            }
            else ->
                CallHubEvent.None
        }
    }

    /**
     * Forwards unchanged to the core mapper, so the result matches the delegated behaviour.
     */
    override fun mapCustomForm(customFormEntity: CustomFormEntity?): CustomForm? {
        return coreResponseMapper.mapCustomForm(customFormEntity)
    }

    /**
     * Interpreter-side counterpart of the client mapper. The events here carry names taken
     * straight from the entity's *Name fields, not from mapLanguage or mapServiceType, and a null
     * entity again gives an Error for every path.
     */
    override fun mapInterpreterCallHubEvent(
        callerModulePath: CallerModulePath,
        interpreterCallInfoEntity: InterpreterCallInfoEntity?
    ): CallHubEvent {
        return interpreterCallInfoEntity?.let {
            when (callerModulePath) {
                CallerModulePath.CALL_INCOMING, CallerModulePath.RESTORE_INCOMING -> {
                    val callId = it.callId
                    // mapInterpreterCallInfo also maps any non-null thirdPartyDial. If that dial
                    // lacks a required field, requireNotNull throws, and the exception escapes
                    // this method instead of becoming an Error event.
                    val interpreterCallInfo = mapInterpreterCallInfo(it)
                    val isVideo = it.isVideo
                    // isVideo is required here even though the error message names only CallId.
                    if (callId != null && isVideo != null) {
                        CallHubEvent.CallIncoming(
                            callId = callId,
                            callType = mapIncomingCallType(isVideo),
                            incomingCallDto = mapIncomingCallDto(interpreterCallInfo)
                        )
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId shouldn't be null")
                        )
                    }
                }
                CallerModulePath.CALL_ACCEPTED -> {
                    val callId = it.callId
                    val isCurrentDeviceCall = it.isCurrentDeviceCall
                    val isVideo = it.isVideo
                    val twilioAccessToken = it.twilioAccessToken
                    val videoRoomId = it.videoRoomId
                    val clientInfo = mapParticipantInfo(it.clientInfo)
                    if (callId != null && isCurrentDeviceCall != null) {
                        // A call taken on another device is reported before the token check, so it
                        // needs neither isVideo nor twilioAccessToken. For example,
                        // isCurrentDeviceCall = false with a null token still gives
                        // IncomingCallAcceptedOnAnotherDevice.
                        if (!isCurrentDeviceCall) {
                            CallHubEvent.IncomingCallAcceptedOnAnotherDevice(
                                callId,
                                clientInfo,
                                it.languageToName.orEmpty(),
                                it.languageFromName.orEmpty(),
                                it.serviceTypeName.orEmpty()
                            )
                        } else if (isVideo != null && twilioAccessToken != null) {
                            // On this device, video needs both a token and a room id. Audio needs
                            // only the token and ignores videoRoomId.
                            if (isVideo && videoRoomId != null) {
                                CallHubEvent.VideoCallAcceptedWithAccessToken(
                                    callId,
                                    clientInfo,
                                    it.languageToName.orEmpty(),
                                    it.languageFromName.orEmpty(),
                                    it.serviceTypeName.orEmpty(),
                                    videoRoomId,
                                    twilioAccessToken,
                                )
                            } else if (isVideo && videoRoomId == null) {
                                CallHubEvent.Error(
                                    IllegalArgumentException("VideoRoomName shouldn't be null")
                                )
                            } else {
                                CallHubEvent.CallAcceptedWithAccessToken(
                                    callId,
                                    clientInfo,
                                    it.languageToName.orEmpty(),
                                    it.languageFromName.orEmpty(),
                                    it.serviceTypeName.orEmpty(),
                                    twilioAccessToken
                                )
                            }
                        } else {
                            CallHubEvent.Error(
                                IllegalArgumentException("IsVideo and TwilioAccessToken shouldn't be null")
                            )
                        }
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId and IsCurrentDeviceCall and IsVideo shouldn't be null")
                        )
                    }
                }
                CallerModulePath.CALL_CONNECTED -> {
                    val callId = it.callId
                    val participant = mapParticipantInfo(it.clientInfo)
                    val isCurrentDeviceCall = it.isCurrentDeviceCall
                    if (callId != null && isCurrentDeviceCall != null) {
                        // As in CALL_ACCEPTED, another device's call is reported as accepted
                        // elsewhere. On this device the call is marked started at the local time
                        // of mapping.
                        if (!isCurrentDeviceCall) {
                            CallHubEvent.IncomingCallAcceptedOnAnotherDevice(
                                callId,
                                participant,
                                it.languageToName.orEmpty(),
                                it.languageFromName.orEmpty(),
                                it.serviceTypeName.orEmpty()
                            )
                        } else {
                            CallHubEvent.CallStarted(
                                callId,
                                participant,
                                Date(),
                                it.languageToName.orEmpty(),
                                it.languageFromName.orEmpty(),
                                it.serviceTypeName.orEmpty()
                            )
                        }
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId and IsCurrentDeviceCall shouldn't be null")
                        )
                    }
                }
                CallerModulePath.CALL_LOST -> {
                    val accountUniqueId = it.accountUniqueId
                    if (accountUniqueId != null) {
                        CallHubEvent.CallLost(accountUniqueId)
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("AccountUniqueId shouldn't be null")
                        )
                    }
                }
                // When restoring a call in progress, only the other-device case produces an event.
                // A call on this device maps to None, so restoring it is left to other code.
                CallerModulePath.RESTORE_IN_PROGRESS -> {
                    val callId = it.callId
                    val participant = mapParticipantInfo(it.clientInfo)
                    val isCurrentDeviceCall = it.isCurrentDeviceCall
                    if (callId != null && isCurrentDeviceCall != null) {
                        if (!isCurrentDeviceCall) {
                            CallHubEvent.IncomingCallAcceptedOnAnotherDevice(
                                callId,
                                participant,
                                it.languageToName.orEmpty(),
                                it.languageFromName.orEmpty(),
                                it.serviceTypeName.orEmpty()
                            )
                        } else {
                            CallHubEvent.None
                        }
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("CallId and IsCurrentDeviceCall shouldn't be null")
                        )
                    }
                }
                // Needs only accountUniqueId; every other field of the entity is ignored.
                CallerModulePath.CALL_TAKEN_BY_OTHER -> {
                    val accountUniqueId = it.accountUniqueId
                    if (accountUniqueId != null) {
                        CallHubEvent.CallTakenByOther(accountUniqueId)
                    } else {
                        CallHubEvent.Error(
                            IllegalArgumentException("AccountUniqueId shouldn't be null")
                        )
                    }
                }
                else ->
                    mapCallHubEvent(callerModulePath)
            }
        } ?: CallHubEvent.Error(
            IllegalArgumentException("CallInfo shouldn't be null")
        )
    }

    private fun mapIncomingCallType(
        isVideo: Boolean,
    ): CallType =
        if (isVideo) {
            CallType.INCOMING_VIDEO_CALL
        } else {
            CallType.INCOMING_AUDIO_CALL
        }

    /**
     * Copies the already-defaulted info into the incoming-call view. Missing timePassed and
     * timeout become 0, and eventCreatedDate records when the event was mapped.
     */
    private fun mapIncomingCallDto(
        interpreterCallInfo: InterpreterCallInfo
    ): IncomingCallDto =
        IncomingCallDto(
            clientInfo = interpreterCallInfo.clientInfo,
            communicationType = if (interpreterCallInfo.isVideo == true) {
                CommunicationType.VIDEO
            } else {
                CommunicationType.AUDIO
            },
            languageFromName = interpreterCallInfo.languageFromName.orEmpty(),
            languageToName = interpreterCallInfo.languageToName.orEmpty(),
            masterCompanyName = interpreterCallInfo.masterCompanyName.orEmpty(),
            serviceTypeName = interpreterCallInfo.serviceTypeName.orEmpty(),
            timePassed = interpreterCallInfo.timePassed ?: 0,
            timeout = interpreterCallInfo.timeout ?: 0,
            eventCreatedDate = Date()
        )

    /**
     * Throws IllegalArgumentException when the entity, its serviceTypeId, languageFrom or
     * languageTo is missing. The serviceTypeId check comes first, so a null entity fails there
     * before any field is read.
     */
    override fun mapRedialInfo(
        redialInfoEntity: RedialInfoEntity?,
        companyAccountId: Long,
        serviceTypes: List<ServiceType>
    ): RedialInfo {
        val serviceTypeId = requireNotNull(redialInfoEntity?.serviceTypeId)
        // The id is looked up in the supplied list. With no match, for example an empty list, the
        // service type name becomes an empty string rather than an error.
        val redialServiceType = serviceTypes.firstOrNull {
            it.id == serviceTypeId
        }
        // clientCompanyAccountId from the entity wins; the companyAccountId argument is used only
        // when the entity has none.
        return RedialInfo(
            clientCompanyAccountId = redialInfoEntity?.clientCompanyAccountId
                ?: companyAccountId,
            communicationType = CommunicationType.getCommunicationType(
                redialInfoEntity?.communicationTypeId
            ),
            fieldData = mapCustomFieldIdValues(redialInfoEntity?.fieldData),
            interpreterInfo = mapParticipantInfo(redialInfoEntity?.interpreterInfo),
            languageFrom = requireNotNull(redialInfoEntity?.languageFrom),
            languageTo = requireNotNull(redialInfoEntity?.languageTo),
            serviceType = redialServiceType?.name.orEmpty(),
            timePassed = redialInfoEntity?.timePassed,
            timeout = redialInfoEntity?.timeout
        )
    }

    /**
     * A null entity gives null. A non-null entity must carry every required field, or
     * requireNotNull throws. name defaults to an empty string and number may stay null.
     * timeDateReceived is set to the time of mapping, so timePassed is relative to that moment.
     */
    override fun mapThirdPartyDial(thirdPartyDialEntity: ThirdPartyDialEntity?): ThirdPartyDial? {
        return thirdPartyDialEntity?.run {
            ThirdPartyDial(
                callId = requireNotNull(callId),
                identity = identity.requireNotNullOrNotEmpty(),
                isActive = requireNotNull(isActive),
                isAnonymous = requireNotNull(isAnonymous),
                isLimitReached = requireNotNull(isLimitReached),
                isMuted = requireNotNull(isMuted),
                name = name.orEmpty(),
                number = number,
                participantId = requireNotNull(participantId),
                thirdPartyDialStatus = ThirdPartyDialStatus.getThirdPartyDialStatus(statusId),
                timeDateReceived = Date(),
                timePassed = requireNotNull(timePassed),
                wasRemoved = requireNotNull(wasRemoved)
            )
        }
    }

    /**
     * Both a null response and a null connectionId end in throwParsingException for
     * GoOnlineResponse, so a returned result always holds a connection id.
     */
    override fun mapGoOnline(goOnlineResponse: GoOnlineResponse?): GoOnlineResult {
        return goOnlineResponse?.connectionId?.let {
            GoOnlineResult(it)
        } ?: throwParsingException(GoOnlineResponse::class)
    }

    /**
     * success must be present, or requireNotNull throws. error is copied as is and may be null
     * whatever success is.
     */
    override fun mapHubResponse(hubResponse: HubResponse?): HubResult {
        return hubResponse?.let {
            HubResult(
                success = requireNotNull(it.success),
                error = it.error
            )
        } ?: throwParsingException(HubResponse::class)
    }

    /**
     * Takes a nullable entity and never fails on null fields, except through mapThirdPartyDial.
     * Names default to empty strings and isVideo defaults to false. timeConnected is the time of
     * mapping, not a value from the entity.
     */
    private fun mapInterpreterCallInfo(
        interpreterCallInfoEntity: InterpreterCallInfoEntity?
    ): InterpreterCallInfo =
        InterpreterCallInfo(
            accountUniqueId = interpreterCallInfoEntity?.accountUniqueId,
            callCompletedSuccessfully = interpreterCallInfoEntity?.callCompletedSuccessfully,
            callId = interpreterCallInfoEntity?.callId,
            clientDeviceId = interpreterCallInfoEntity?.clientDeviceId,
            clientInfo = mapParticipantInfo(interpreterCallInfoEntity?.clientInfo),
            canChat = interpreterCallInfoEntity?.canChat,
            duration = interpreterCallInfoEntity?.duration,
            interpreterDeviceId = interpreterCallInfoEntity?.interpreterDeviceId,
            isCurrentDeviceCall = interpreterCallInfoEntity?.isCurrentDeviceCall,
            isGSM = interpreterCallInfoEntity?.isGSM,
            isScheduledCall = interpreterCallInfoEntity?.isScheduledCall,
            isThirdPartyParticipantsLimitReached = interpreterCallInfoEntity?.isThirdPartyParticipantsLimitReached,
            languageFromId = interpreterCallInfoEntity?.languageFromId,
            languageFromName = interpreterCallInfoEntity?.languageFromName.orEmpty(),
            languageToId = interpreterCallInfoEntity?.languageToId,
            languageToName = interpreterCallInfoEntity?.languageToName.orEmpty(),
            masterCompanyId = interpreterCallInfoEntity?.masterCompanyId,
            masterCompanyName = interpreterCallInfoEntity?.masterCompanyName.orEmpty(),
            isVideo = interpreterCallInfoEntity?.isVideo ?: false,
            serviceTypeId = interpreterCallInfoEntity?.serviceTypeId,
            serviceTypeName = interpreterCallInfoEntity?.serviceTypeName.orEmpty(),
            thirdPartyDial = mapThirdPartyDial(interpreterCallInfoEntity?.thirdPartyDial),
            thirdPartyDialingEnabled = interpreterCallInfoEntity?.thirdPartyDialingEnabled,
            timeConnected = Date(),
            timePassed = interpreterCallInfoEntity?.timePassed,
            timeout = interpreterCallInfoEntity?.timeout,
            tracksAdded = interpreterCallInfoEntity?.tracksAdded,
            twilioAccessToken = interpreterCallInfoEntity?.twilioAccessToken,
            videoRoomId = interpreterCallInfoEntity?.videoRoomId
        )

    /**
     * A null entity ends in throwParsingException. callId, expired and notStartedYet are required
     * through requireNotNull, while the text fields default to empty strings.
     */
    override fun mapThirdPartyCall(thirdPartyCallEntity: ThirdPartyCallEntity?): ThirdPartyCall {
        return thirdPartyCallEntity?.let { entity ->
            ThirdPartyCall(
                callId = requireNotNull(entity.callId),
                clientFirstName = entity.clientFirstName.orEmpty(),
                link = entity.link.orEmpty(),
                meetingId = entity.meetingId.orEmpty(),
                phoneNumbers = entity.phoneNumbers?.filterNotNull()?.map {
                    // Null entries were filtered out just above, and a null list becomes an empty
                    // list. Each remaining number still needs isTollFree, or the whole mapping
                    // throws.
                    DialInPhoneNumber(
                        number = it.number.orEmpty(),
                        isTollFree = requireNotNull(it.isTollFree)
                    )
                } ?: emptyList(),
                expired = requireNotNull(entity.expired),
                notStartedYet = requireNotNull(entity.notStartedYet),
                startTime = entity.startTime,
                timezone = entity.timezone.orEmpty(),
                minutesToStartTheCall = entity.minutesToStartTheCall,
            )
        } ?: throwParsingException(ThirdPartyCallEntity::class)
    }

    /**
     * Never throws. A null response or a null success counts as failure. A message from the server
     * always takes precedence, and the string resource is used only when message is null. For
     * example, success = true with a null message gives the success string, and success = false
     * with a message gives that message.
     */
    override fun mapCallJoinEmailResponse(callJoinEmailResponse: CallJoinEmailResponse?): CallJoinEmailResult {
        val isSuccess = callJoinEmailResponse?.success == true
        val message =
            if (isSuccess) {
                callJoinEmailResponse?.message
                    ?: resourceProvider.getString(R.string.caller_call_join_email_success)
            } else {
                callJoinEmailResponse?.message
                    ?: resourceProvider.getString(R.string.caller_call_join_email_failed)
            }

        return CallJoinEmailResult(
            success = isSuccess,
            message = message
        )
    }

    private companion object {
        /**
         * Used only by the client CALL_INCOMING branch when the entity has no timeout; the value
         * is in seconds.
         */
        const val DEFAULT_OUTGOING_CALL_TIMEOUT_SECONDS = 600L
    }
}
