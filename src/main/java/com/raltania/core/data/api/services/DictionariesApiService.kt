/*
 * Retrofit endpoint returning all mobile dictionaries and their version in one response.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.responses.DictionariesResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET

internal interface DictionariesApiService {
    @GET("api/mobile/v1/dictionary")
    fun getDictionaries(): Single<DictionariesResponse>
}
