/*
 * Declares how caller-side domain data becomes API and socket request objects;
 * CallerRequestMapperImpl supplies the implementation.
 */
package com.raltania.caller.data.api.mappers

import com.raltania.caller.data.api.dto.requests.CallJoinEmailRequest
import com.raltania.caller.data.api.dto.requests.CallRateRequest
import com.raltania.caller.data.api.dto.requests.CallRequest
import com.raltania.caller.data.api.dto.requests.ConfirmParticipantRequest
import com.raltania.caller.data.socket.dto.requests.CallChatRequest
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.core.AppConfig
import com.raltania.core.data.api.dto.entities.DeviceInfoEntity

internal interface CallerRequestMapper {

    /**
     * Wraps the app configuration as device information for requests.
     */
    fun mapDeviceInfo(appConfig: AppConfig): DeviceInfoEntity

    fun mapCallRequest(callSetupDto: CallSetupDto): CallRequest

    /**
     * Ratings arrive as floats and leave as the integer fields of CallRateRequest.
     */
    fun mapCallRate(callId: Long, callQualityRating: Float, participantRating: Float): CallRateRequest

    fun mapCallChatRequest(callId: Long, companyAccountId: Long, userAccountId: Long): CallChatRequest

    /**
     * Returns serialized JSON text rather than a request object, unlike the other methods.
     */
    fun mapCallChatMessageRequest(callChatMessage: CallChatMessage): String

    fun mapConfirmParticipant(
        callId: Long,
        participantId: Long,
        confirm: Boolean
    ): ConfirmParticipantRequest

    /**
     * Takes the invite recipient, subject and body for one call.
     */
    fun mapCallJoinRequest(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): CallJoinEmailRequest
}
