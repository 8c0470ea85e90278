/*
 * Contract for branding state: stored branding info, skin-change notifications, theme selection,
 * start logo, the settings list and whether a user has authorized.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.domain.dto.LogoType

import io.reactivex.rxjava3.core.Observable

interface BrandingStorage {

    val skinObservable: Observable<Int>

    var startLogo: LogoType.Url?

    val themeRes: Int

    fun getBrandingInfo(): BrandingInfo?

    fun setBrandingInfo(brandingInfo: BrandingInfo)

    var brandingSettings: List<BrandingInfo>

    val isUserAuthorizedBefore: Boolean

    fun markUserAuthorized()

    companion object {
        const val DEFAULT_SKIN_ID = 1
    }

}
