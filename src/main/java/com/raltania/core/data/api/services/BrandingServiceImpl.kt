/*
 * Fetches raw branding for the account through BrandingApiService, applies observeOnMain, then has
 * CoreResponseMapper build BrandingInfo from the entity plus the client-profile flag and account
 * id. The mapping therefore runs downstream of observeOnMain.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Single

internal class BrandingServiceImpl(
    private val brandingApiService: BrandingApiService,
    private val coreResponseMapper: CoreResponseMapper
) : BrandingService {
    override fun getBrandingInfo(
        isClientProfile: Boolean,
        companyAccountId: Long
    ): Single<BrandingInfo> =
        brandingApiService.getBrandingInfo(companyAccountId)
            .observeOnMain()
            .map { response ->
                coreResponseMapper.mapBrandingInfo(isClientProfile, companyAccountId, response)
            }
}
