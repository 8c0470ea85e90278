/*
 * Retrofit endpoints that read the profile, post a changed profile and save the device type. The
 * profile GET and POST share one path, and both return a ProfileResponse.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.requests.ProfileRequest
import com.raltania.core.data.api.dto.responses.ProfileResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApiService {
    @GET("api/mobile/v1/profile")
    fun getProfile(): Single<ProfileResponse>

    @POST("api/mobile/v1/profile")
    fun postProfile(@Body profileRequest: ProfileRequest): Single<ProfileResponse>

    /**
     * The request body is only the numeric device type id. With no response body expected, it is
     * exposed as a Completable.
     */
    @POST("api/mobile/v1/profile/device-type")
    fun saveDeviceType(@Body deviceTypeId: Int): Completable
}
