/*
 * Turns caller domain data into request DTOs and chat JSON. mapCallRequest picks one of three
 * CallRequest shapes from the setup flags, and it checks redial before scheduled. The chat-message
 * path formats the sent time through DateDurationFormatter and serializes with the injected Gson.
 * The remaining methods copy their arguments into request objects, sometimes in a different
 * positional order.
 */
package com.raltania.caller.data.api.mappers

import com.raltania.caller.data.api.dto.requests.CallJoinEmailRequest
import com.raltania.caller.data.api.dto.requests.CallRateRequest
import com.raltania.caller.data.api.dto.requests.CallRequest
import com.raltania.caller.data.api.dto.requests.ConfirmParticipantRequest
import com.raltania.caller.data.socket.dto.entities.CallChatMessageEntity
import com.raltania.caller.data.socket.dto.entities.CallChatUserEntity
import com.raltania.caller.data.socket.dto.requests.CallChatRequest
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.core.AppConfig
import com.raltania.core.data.api.dto.entities.CustomFieldEntity
import com.raltania.core.data.api.dto.entities.DeviceInfoEntity
import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.domain.dto.custom.CustomFieldIdValue
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.google.gson.Gson

internal class CallerRequestMapperImpl(
    private val dateDurationFormatter: DateDurationFormatter,
    private val gson: Gson
): CallerRequestMapper {

    override fun mapDeviceInfo(appConfig: AppConfig): DeviceInfoEntity {
        return DeviceInfoEntity(appConfig)
    }

    override fun mapCallRequest(callSetupDto: CallSetupDto): CallRequest {
        // Order matters: a setup flagged both redial and scheduled becomes a redial request, and
        // the else branch runs only when both flags are false.
        return when {
            callSetupDto.isRedial -> mapRedialCallRequest(callSetupDto)
            callSetupDto.isScheduled -> mapScheduledCallRequest(callSetupDto)
            else -> mapNewCallRequest(callSetupDto)
        }
    }

    /**
     * A redial sends only the account and the previously chosen field id/value pairs; language,
     * gender, service type and video stay null.
     */
    private fun mapRedialCallRequest(callSetupDto: CallSetupDto) = CallRequest(
        clientCompanyAccountId = callSetupDto.companyAccountId,
        fieldData = mapFieldDataByIdValue(callSetupDto.customFieldIdValues),
        isRedial = true
    )

    private fun mapFieldDataByIdValue(customFieldIdValues: List<CustomFieldIdValue>) = customFieldIdValues.map { it.run { CustomFieldEntity(fieldId = fieldId, value = value) } }

    /**
     * Scheduled requests carry just the account and isScheduled = true, with fieldData left empty.
     */
    private fun mapScheduledCallRequest(callSetupDto: CallSetupDto) = CallRequest(
        clientCompanyAccountId = callSetupDto.companyAccountId,
        isRedial = false,
        isScheduled = true
    )

    /**
     * Reached only when isScheduled is false, so isScheduled is sent as false here rather than
     * null.
     */
    private fun mapNewCallRequest(callSetupDto: CallSetupDto) = CallRequest(
        clientCompanyAccountId = callSetupDto.companyAccountId,
        fieldData = mapFieldDataByCustomField(callSetupDto.customFields),
        genderId = callSetupDto.genderId,
        isRedial = false,
        isScheduled = callSetupDto.isScheduled,
        isVideo = callSetupDto.isVideo,
        languageFromId = callSetupDto.languageFromId,
        languageToId = callSetupDto.languageToId,
        serviceTypeId = callSetupDto.serviceTypeId
    )

    /**
     * Unlike the redial path, field ids come from CustomField.id instead of fieldId.
     */
    private fun mapFieldDataByCustomField(customFields: List<CustomField>) = customFields.map { it.run { CustomFieldEntity(fieldId = id, value = value) } }

    override fun mapCallRate(callId: Long, callQualityRating: Float, participantRating: Float): CallRateRequest {
        // toInt truncates toward zero, so ratings of 4.9 and 0.5 become 4 and 0.
        return CallRateRequest(callId, callQualityRating.toInt(), participantRating.toInt())
    }

    override fun mapCallChatRequest(callId: Long, companyAccountId: Long, userAccountId: Long): CallChatRequest {
        // companyAccountId is passed first and callId second, positionally, so the order differs
        // from this method's parameters.
        return CallChatRequest(companyAccountId, callId, userAccountId)
    }

    override fun mapCallChatMessageRequest(callChatMessage: CallChatMessage): String {
        val callChatUserEntity = callChatMessage.run { CallChatUserEntity(userId, userImageKey) }
        val callChatMessageEntity = callChatMessage.run {
            CallChatMessageEntity(
                sentTime = dateDurationFormatter.formatApiDate(sentTime),
                text = text,
                thirdPartyParticipantId = thirdPartyParticipantId,
                user = callChatUserEntity
            )
        }
        // The entity is serialized straight to a JSON string for the caller to send.
        return gson.toJson(callChatMessageEntity)
    }

    override fun mapConfirmParticipant(
        callId: Long,
        participantId: Long,
        confirm: Boolean
    ): ConfirmParticipantRequest {
        return ConfirmParticipantRequest(callId, participantId, confirm)
    }

    override fun mapCallJoinRequest(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): CallJoinEmailRequest {
        // The positional order body, callId, subject, to matches CallJoinEmailRequest's
        // constructor, not these parameters.
        return CallJoinEmailRequest(body, callId, subject, to)
    }
}
