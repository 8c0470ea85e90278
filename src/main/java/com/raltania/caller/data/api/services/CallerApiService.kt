/*
 * Declares the Retrofit endpoints for the call feature: rating a call, fetching a pre-call form,
 * getting a join link, confirming a participant, loading redial info and sending a join email.
 * CallerServiceImpl wraps each one's RxJava type and maps the request and response DTOs around it.
 */
package com.raltania.caller.data.api.services

import com.raltania.caller.data.api.dto.entities.RedialInfoEntity
import com.raltania.caller.data.api.dto.entities.ThirdPartyCallEntity
import com.raltania.caller.data.api.dto.requests.CallJoinEmailRequest
import com.raltania.caller.data.api.dto.requests.CallRateRequest
import com.raltania.caller.data.api.dto.requests.ConfirmParticipantRequest
import com.raltania.caller.data.api.dto.responses.CallJoinEmailResponse
import com.raltania.core.data.api.dto.entities.CustomFormEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL's path, and the
 * mobile v1 and web routes share that base.
 */
internal interface CallerApiService {
    @POST("api/mobile/v1/call/rate")
    fun postCallRate(
        @Body request: CallRateRequest
    ): Completable

    /**
     * The return type is Maybe, so callers must handle the stream completing with no form.
     */
    @GET("api/mobile/v1/forms/form/pre-call/{companyAccountId}")
    fun getPreCallForm(
        @Path("companyAccountId") companyAccountId: Long
    ): Maybe<CustomFormEntity>

    /**
     * A POST with only the call id in the path and no request body.
     */
    @POST("api/web/call/call-join-link/{callId}")
    fun getCallJoiningLink(
        @Path("callId") callId: Long
    ): Single<ThirdPartyCallEntity>

    @POST("api/web/call/confirm-participant")
    fun postConfirmParticipant(
        @Body request: ConfirmParticipantRequest
    ): Completable

    @GET("api/mobile/v1/call/redial-info/{callId}/{companyAccountId}")
    fun getRedialInfo(
        @Path("callId") callId: Long,
        @Path("companyAccountId") companyAccountId: Long
    ): Single<RedialInfoEntity>

    @POST("api/web/call/call-join-email")
    fun joinCallByEmail(
        @Body callJoinRequest: CallJoinEmailRequest
    ): Single<CallJoinEmailResponse>
}
