/*
 * Declares the access-token refresh POST with the refresh token string as the entire body. It
 * returns a plain Retrofit Call, so the caller must execute or enqueue it itself.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.responses.RefreshTokenResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApiService {

    @POST("api/web/account/refresh-access-token")
    fun refreshAuthToken(@Body refreshToken: String): Call<RefreshTokenResponse>
}
