/*
 * Declares the conversion from API and socket responses into caller domain results. Every main
 * input is nullable. mapCustomForm, mapCallChatMessage, mapThirdPartyDial and mapCallCompleted may
 * return null, while the other seven methods must yield a result even from a null response. Some
 * conversions need context beyond the payload, such as the module path, the current participant
 * and dials, or the company account and service types.
 */
package com.raltania.caller.data.api.mappers

import com.raltania.caller.data.api.dto.entities.ClientCallInfoEntity
import com.raltania.caller.data.api.dto.entities.InterpreterCallInfoEntity
import com.raltania.caller.data.api.dto.entities.RedialInfoEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyCallEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyDialEntity
import com.raltania.caller.data.api.dto.responses.CallJoinEmailResponse
import com.raltania.caller.data.api.dto.responses.GoOnlineResponse
import com.raltania.caller.data.socket.dto.responses.CallCompletedResponse
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.CallerModulePath
import com.raltania.caller.domain.dto.GoOnlineResult
import com.raltania.caller.domain.dto.HubResult
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.core.data.api.dto.entities.CustomFormEntity
import com.raltania.core.data.socket.dto.responses.HubResponse
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomForm

internal interface CallerResponseMapper {

    fun mapCustomForm(customFormEntity: CustomFormEntity?): CustomForm?

    fun mapHubResponse(hubResponse: HubResponse?): HubResult

    /**
     * Builds a hub event from the client call info together with the module path.
     */
    fun mapClientCallHubEvent(
        callerModulePath: CallerModulePath,
        clientCallInfoEntity: ClientCallInfoEntity?
    ): CallHubEvent

    fun mapInterpreterCallHubEvent(
        callerModulePath: CallerModulePath,
        interpreterCallInfoEntity: InterpreterCallInfoEntity?
    ): CallHubEvent

    /**
     * GoOnlineResponse extends HubResponse, so its base fields are also available alongside
     * connectionId.
     */
    fun mapGoOnline(goOnlineResponse: GoOnlineResponse?): GoOnlineResult

    /**
     * Takes chat JSON text, the form that mapCallChatMessageRequest produces, plus the participant
     * and third-party dials as context.
     */
    fun mapCallChatMessage(
        callChatMessageEntityJson: String?,
        participant: ParticipantInfo,
        thirdPartyDials: List<ThirdPartyDial>
    ): CallChatMessage?

    fun mapThirdPartyCall(thirdPartyCallEntity: ThirdPartyCallEntity?): ThirdPartyCall

    /**
     * Redial info needs the company account and the service-type list in addition to the entity.
     */
    fun mapRedialInfo(
        redialInfoEntity: RedialInfoEntity?,
        companyAccountId: Long,
        serviceTypes: List<ServiceType>
    ): RedialInfo

    fun mapThirdPartyDial(thirdPartyDialEntity: ThirdPartyDialEntity?): ThirdPartyDial?

    fun mapCallCompleted(callCompletedResponse: CallCompletedResponse?): CallCompletedResult?

    fun mapCallJoinEmailResponse(callJoinEmailResponse: CallJoinEmailResponse?): CallJoinEmailResult
}
