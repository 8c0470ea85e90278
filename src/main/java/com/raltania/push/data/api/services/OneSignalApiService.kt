/*
 * Retrofit endpoint that posts a DeviceRegistrationRequest as the JSON body to api/v1/players and
 * emits the parsed response once, or an error.
 */
package com.raltania.push.data.api.services

import com.raltania.push.data.api.dto.requests.DeviceRegistrationRequest
import com.raltania.push.data.api.dto.responses.DeviceRegistrationResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface OneSignalApiService {

    @POST("api/v1/players")
    fun registerDevice(@Body deviceRegistrationRequest: DeviceRegistrationRequest): Single<DeviceRegistrationResponse>
}
