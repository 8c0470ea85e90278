/*
 * Retrofit declaration fetching branding settings for one company account, with the id substituted
 * into the path and the body returned as one BrandingEntity.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.entities.BrandingEntity
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

internal interface BrandingApiService {
    @GET("api/mobile/v1/branding/settings/{companyAccountId}")
    fun getBrandingInfo(
        @Path("companyAccountId")
        companyAccountId: Long
    ): Single<BrandingEntity>
}
