/*
 * Domain-facing contract for call operations that takes plain ids and values instead of request
 * DTOs and returns domain objects; CallerServiceImpl implements it over CallerApiService.
 */
package com.raltania.caller.data.api.services

import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.core.domain.dto.custom.CustomForm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface CallerService {

    fun postCallRate(callId: Long, callQualityRating: Float, participantRating: Float): Completable

    fun getPreCallForm(companyAccountId: Long): Maybe<CustomForm>

    fun getCallJoiningLink(callId: Long): Single<ThirdPartyCall>

    fun getRedialInfo(callId: Long, companyAccountId: Long): Single<RedialInfo>

    fun confirmParticipant(callId: Long, participantId: Long, confirm: Boolean): Completable

    /**
     * The to, subject and body values go into one email request for callId, and the Single emits
     * the mapped response.
     */
    fun joinCallByEmail(callId: Long, to: String, subject: String, body: String): Single<CallJoinEmailResult>
}
