/*
 * Retries a request that comes back 401 once tokens are fresh. A request first goes through as
 * usual; only when the session has a refresh token and the reply is 401 does the code enter a
 * block locked on this interceptor. There, a refresh under a minute old leads straight to a resend
 * with the current header; otherwise the refresh service is called, a new Session is stored when
 * both tokens come back, and the request is resent. A failed refresh returns the original 401.
 */
package com.raltania.core.data.api.interceptors

import android.os.SystemClock

import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import com.raltania.core.data.api.services.RefreshTokenApiService
import com.raltania.core.data.session.Session
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.storages.AppStorage

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.runBlocking

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RefreshTokenInterceptor(
    private val appStorage: AppStorage,
    private val gsonConverterFactory: GsonConverterFactory,
    private val sessionManager: SessionManager
) : Interceptor {

    private companion object {
        const val OK_STATUS_CODE = 200
        /**
         * Serves both as the window for skipping a repeat refresh and as every timeout of the
         * refresh client.
         */
        const val REFRESH_TOKEN_THRESHOLD = 60_000L // Less than 1 minute
    }

    /**
     * Elapsed-realtime time of the last successful refresh, read and written only under the lock.
     */
    private var tokenLastTimeUpdated = 0L
    private val refreshTokenApiService by lazy {
        createRefreshTokenApiService()
    }


    private fun createRefreshTokenApiService(): RefreshTokenApiService {
        // This client has only EndpointInterceptor, so a 401 from the refresh call cannot loop
        // back into this interceptor.
        val client = OkHttpClient.Builder()
            .addInterceptor(EndpointInterceptor(appStorage))
            .connectTimeout(REFRESH_TOKEN_THRESHOLD, TimeUnit.MILLISECONDS)
            .readTimeout(REFRESH_TOKEN_THRESHOLD, TimeUnit.MILLISECONDS)
            .writeTimeout(REFRESH_TOKEN_THRESHOLD, TimeUnit.MILLISECONDS)
            .build()
        return Retrofit.Builder()
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(appStorage.endpoint)
            .client(client)
            .build()
            .create(RefreshTokenApiService::class.java)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        var response = chain.proceed(originalRequest)
        // With no refresh token there is nothing to retry with, so even a 401 is returned as it
        // is.
        val refreshToken = sessionManager.getSession()?.refreshToken ?: return response

        if (response.code != ErrorNetworkMapper.UNAUTHORIZED_CODE) {
            return response
        }
        // Serializes concurrent 401s: the first thread refreshes, and later ones see the new
        // timestamp and only resend.
        return synchronized(this) {
            // Ignore refresh requests after 401 if the token was updated not too long ago
            if (SystemClock.elapsedRealtime() - tokenLastTimeUpdated < REFRESH_TOKEN_THRESHOLD) {
                response.close()
                return@synchronized proceedUpdatedRequest(chain, originalRequest)
            }

            return@synchronized runBlocking {
                // Request for a new Access Token using a Refresh Token
                // The response can be an error or successful
                val refreshTokenResponse = refreshTokenApiService.refreshAuthToken(refreshToken).execute()
                // On a non-200 refresh the original 401 is returned unclosed, so the caller still
                // sees the auth failure.
                if (refreshTokenResponse.code() != OK_STATUS_CODE) {
                    return@runBlocking response
                }
                val refreshTokenResult = refreshTokenResponse.body() ?: return@runBlocking response
                // Both tokens must be present, or the session stays as it was. Example: after a
                // refresh at 100000 ms, a 401 at 130000 ms skips refreshing, since 30000 < 60000.
                if (refreshTokenResult.token != null && refreshTokenResult.refreshToken != null) {
                    tokenLastTimeUpdated = SystemClock.elapsedRealtime()
                    sessionManager.setSession(Session(refreshTokenResult.refreshToken, refreshTokenResult.token))
                    response.close()
                    response = proceedUpdatedRequest(chain, originalRequest)
                }
                return@runBlocking response
            }
        }
    }

    /**
     * header() replaces any authorization header already on the request with the value the session
     * holds now.
     */
    private fun proceedUpdatedRequest(chain: Interceptor.Chain, originalRequest: Request): Response {
        return chain.proceed(
            originalRequest
                .newBuilder()
                .header(sessionManager.authorizationHeaderKey, sessionManager.authorizationHeaderValue)
                .build()
        )
    }

}
