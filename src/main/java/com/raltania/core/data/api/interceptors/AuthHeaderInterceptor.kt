/*
 * Adds the session's authorization header to each outgoing request, except requests whose encoded
 * path is in a fixed set of paths sent without it.
 */
package com.raltania.core.data.api.interceptors

import com.raltania.core.data.session.SessionManager

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    private val sessionManager: SessionManager
) : Interceptor {

    private val unauthorizedMethods = setOf(
        "/api/web/account/is-exists",
        "/api/mobile/v1/account/signin",
        "/api/mobile/v1/account/reset-password",
        "/api/v1/players"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val authorizedRequest = originalRequest
            .newBuilder()
            .apply {
                // An exact match on the encoded path, so the query string is ignored, but a
                // trailing slash or a different prefix would still get the header.
                if (!unauthorizedMethods.contains(originalRequest.url.encodedPath)) {
                    header(sessionManager.authorizationHeaderKey, sessionManager.authorizationHeaderValue)
                }
            }
            .build()
        return chain.proceed(authorizedRequest)
    }

}
