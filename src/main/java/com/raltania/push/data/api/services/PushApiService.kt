/*
 * Retrofit endpoints for the app's own backend. One posts a push id registration body and the
 * other a bodiless online heartbeat, and both only signal completion.
 */
package com.raltania.push.data.api.services

import com.raltania.push.data.api.dto.requests.PushRegistrationRequest
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface PushApiService {

    @POST("api/mobile/v1/push/id")
    fun registerDeviceToPushes(@Body pushRegistrationRequest: PushRegistrationRequest): Completable

    @POST("api/mobile/v1/heartbeat/online")
    fun postDeviceIsOnline(): Completable
}
