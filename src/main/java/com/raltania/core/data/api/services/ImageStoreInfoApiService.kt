/*
 * Retrofit endpoints for image storage info and for image placeholders, the latter filtered by the
 * string sent as query parameter q.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.responses.FileStorageInfoResponse
import com.raltania.core.data.api.dto.responses.ImagePlaceholdersResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Query

internal interface ImageStoreInfoApiService {
    @GET("api/web/image/store-info")
    fun getImageStoreInfo(): Single<FileStorageInfoResponse>

    @GET("api/web/image/placeholders")
    fun getImagePlaceholders(@Query("q") q: String): Single<ImagePlaceholdersResponse>
}
