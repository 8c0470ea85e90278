/*
 * Declares the Retrofit HTTP calls: an error report post expects no response body, while a log
 * post returns the created LogEntity.
 */
package com.raltania.log.data.api.services

import com.raltania.log.data.api.dto.entities.LogEntity
import com.raltania.log.data.api.dto.requests.ClientErrorRequest
import com.raltania.log.data.api.dto.requests.LogRequest

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.POST

internal interface LogApiService {
    @POST("api/web/v1/client-log/error")
    fun postError(@Body clientErrorRequest: ClientErrorRequest): Completable

    /**
     * Log entries go to the mobile endpoint, and error reports go to the web one.
     */
    @POST("api/mobile/v1/log")
    fun postLog(@Body logRequest: LogRequest): Single<LogEntity>
}
