/*
 * Sends each request to the scheme and host stored in AppStorage, read again on every call, so a
 * changed endpoint applies at once; the two paths in ignoredPaths keep their original URL.
 */
package com.raltania.core.data.api.interceptors

import com.raltania.core.data.storages.AppStorage

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class EndpointInterceptor(
    private val appStorage: AppStorage
) : Interceptor {

    companion object {

        const val IS_EXIST_PATH = "/api/web/account/is-exists"
        const val ONE_SIGNAL_PATH = "/api/v1/players"

    }

    private val ignoredPaths = setOf(IS_EXIST_PATH, ONE_SIGNAL_PATH)

    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()

        if (!ignoredPaths.contains(originalRequest.url.toUrl().path)) {
            // Throws if the stored endpoint is not a valid HTTP URL; only its scheme and host are
            // copied, and the request keeps its own port and path.
            val baseURL = requireNotNull(appStorage.endpoint.toHttpUrlOrNull())
            originalRequest = originalRequest
                .newBuilder()
                .url(originalRequest.url.newBuilder().scheme(baseURL.scheme).host(baseURL.host).build())
                .build()
        }

        return chain.proceed(originalRequest)
    }

}
