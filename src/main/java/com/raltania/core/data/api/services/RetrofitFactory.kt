/*
 * Builds Retrofit service proxies that share one lazily created OkHttpClient. That client carries
 * all injected interceptors and equal connect, read and write timeouts. The base URL is read from
 * AppStorage each time a Retrofit instance is built, unless an explicit one is given. Changing
 * endpoint therefore affects only services created afterwards, because existing proxies keep the
 * URL they were built with.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.calladapter.RxJava3ErrorHandlingCallAdapterFactory
import com.raltania.core.data.storages.AppStorage

import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitFactory(
    private val appStorage: AppStorage,
    private val gsonConverterFactory: GsonConverterFactory,
    private val okHttpInterceptors: Set<Interceptor>,
    private val productionEndpoints: List<String>,
    private val rxJava3ErrorHandlingCallAdapterFactory: RxJava3ErrorHandlingCallAdapterFactory,
) {

    /**
     * The endpoint is persisted in AppStorage rather than held here, so every reader sees the
     * stored value.
     */
    var endpoint: String
        get() = appStorage.endpoint
        set(value) {
            appStorage.endpoint = value
        }

    /**
     * For example, if the stored endpoint is one of the production endpoints, the full production
     * list is returned. Otherwise, such as for a custom URL, the result is a one-item list
     * containing just that URL.
     */
    fun getEndpoints(): List<String> {
        val current = appStorage.endpoint
        return if (productionEndpoints.contains(current)) productionEndpoints else listOf(current)
    }


    /**
     * The client is built on first use and then reused by every Retrofit instance this factory
     * creates.
     */
    private val okHttpClient: OkHttpClient by lazy { createOkHttpClient() }

    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Interceptors are added in the Set's iteration order, which decides the order they see
        // each request.
        okHttpInterceptors.forEach { builder.addInterceptor(it) }
        builder.connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        builder.readTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        builder.writeTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
        return builder.build()
    }

    /**
     * The base URL is read from AppStorage at the moment this is called.
     */
    fun <T : Any> createService(kClass: KClass<T>): T {
        return createRetrofit().create(kClass.java)
    }

    /**
     * An explicit baseUrl bypasses the stored endpoint entirely.
     */
    fun <T : Any> createService(baseUrl: String, kClass: KClass<T>): T {
        return createRetrofit(baseUrl).create(kClass.java)
    }


    @Suppress("SameParameterValue")
    private fun createRetrofit(baseUrl: String? = null): Retrofit {
        // The custom call adapter factory is registered for all services, so Rx return types go
        // through its error handling.
        return Retrofit.Builder()
            .addCallAdapterFactory(rxJava3ErrorHandlingCallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .baseUrl(baseUrl ?: appStorage.endpoint)
            .client(okHttpClient)
            .build()
    }

    private companion object {
        /**
         * The value is in seconds and is applied to connect, read and write alike.
         */
        const val CONNECTION_TIMEOUT: Long = 60
    }
}
