/*
 * Declares the Retrofit endpoint that fetches one page of brief call-log entries, sending the
 * whole request as a single "q" query string.
 */
package com.raltania.calllog.data.api.services

import com.raltania.calllog.data.api.dto.entities.CallEntity
import com.raltania.core.data.api.dto.responses.PagingListResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface CallLogApiService {

    @GET("api/web/call/call-log-brief")
    fun getCallsLog(@Query("q") q: String): Single<PagingListResponse<CallEntity>>
}
