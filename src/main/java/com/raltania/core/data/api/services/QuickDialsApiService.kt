/*
 * Retrofit declaration of the quick-dial GET call, emitting the raw QuickDialsResponse once.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.responses.QuickDialsResponse

import io.reactivex.rxjava3.core.Single

import retrofit2.http.GET

interface QuickDialsApiService {
    @GET("api/mobile/v1/routing/quick-dial")
    fun getQuickDials(): Single<QuickDialsResponse>
}
