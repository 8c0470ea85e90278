/*
 * Implements CallerService by building request DTOs with CallerRequestMapper, calling
 * CallerApiService and converting responses with CallerResponseMapper. Request mapping runs as
 * soon as a method is called, before anything subscribes, while response mapping runs inside map
 * when the server replies. Errors from the HTTP call pass through unchanged, and an exception
 * thrown by a response mapper becomes an error of the returned stream.
 */
package com.raltania.caller.data.api.services

import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.domain.dto.custom.CustomForm
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

internal class CallerServiceImpl(
    private val callerApiService: CallerApiService,
    private val callerResponseMapper: CallerResponseMapper,
    private val callerRequestMapper: CallerRequestMapper,
    private val dictionariesStorage: DictionariesStorage
) : CallerService {

    override fun getPreCallForm(companyAccountId: Long): Maybe<CustomForm> {
        return callerApiService.getPreCallForm(companyAccountId)
            .map { callerResponseMapper.mapCustomForm(it) }
    }

    override fun getRedialInfo(callId: Long, companyAccountId: Long): Single<RedialInfo> {
        return callerApiService.getRedialInfo(callId, companyAccountId)
            .map {
                // getServiceTypes is read inside the lambda, so it uses the service types stored
                // when the response arrives, not when getRedialInfo was called; companyAccountId
                // is also handed to the mapper.
                callerResponseMapper
                    .mapRedialInfo(it, companyAccountId, dictionariesStorage.getServiceTypes())
            }
    }

    override fun postCallRate(
        callId: Long,
        callQualityRating: Float,
        participantRating: Float
    ): Completable {
        // The request is mapped immediately, so a mapper failure throws from postCallRate itself
        // instead of reaching the Completable.
        return callerApiService.postCallRate(
            callerRequestMapper.mapCallRate(
                callId,
                callQualityRating,
                participantRating
            )
        )
    }

    override fun getCallJoiningLink(callId: Long): Single<ThirdPartyCall> {
        return callerApiService.getCallJoiningLink(callId)
            .map { callerResponseMapper.mapThirdPartyCall(it) }
    }

    override fun confirmParticipant(callId: Long, participantId: Long, confirm: Boolean): Completable {
        return callerApiService.postConfirmParticipant(
            callerRequestMapper.mapConfirmParticipant(
                callId,
                participantId,
                confirm
            )
        )
    }

    override fun joinCallByEmail(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): Single<CallJoinEmailResult> {
        // Named arguments keep the three String values to, subject and body from being swapped.
        return callerApiService.joinCallByEmail(
            callerRequestMapper.mapCallJoinRequest(
                callId = callId,
                to = to,
                subject = subject,
                body = body
            )
        ).map { callerResponseMapper.mapCallJoinEmailResponse(it) }
    }
}
