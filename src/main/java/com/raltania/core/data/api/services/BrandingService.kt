/*
 * Contract for loading one company account's branding as a BrandingInfo, given a client-profile
 * flag.
 */
package com.raltania.core.data.api.services

import com.raltania.core.domain.dto.BrandingInfo
import io.reactivex.rxjava3.core.Single

interface BrandingService {
    fun getBrandingInfo(
        isClientProfile: Boolean,
        companyAccountId: Long
    ): Single<BrandingInfo>
}
