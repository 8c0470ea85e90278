/*
 * Retrofit declaration of the compatibility endpoint: the request is sent as a POST body, and the
 * parsed reply arrives as a single-value Rx stream.
 */
package com.raltania.appupdate.data.api.services

import com.raltania.appupdate.data.api.dto.requests.CheckVersionCompatibilityRequest
import com.raltania.appupdate.data.api.dto.responses.CheckVersionCompatibilityResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

internal interface AppUpdateApiService {

    @POST("api/mobile/v1/info/version")
    fun checkVersionCompatibility(@Body checkVersionCompatibilityRequest: CheckVersionCompatibilityRequest): Single<CheckVersionCompatibilityResponse>
}
