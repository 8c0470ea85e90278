/*
 * Loads branding for the company accounts of client profiles and applies the entry that matches
 * the current membership. loadBrandingSettings reads the saved memberships, fetches branding for
 * each distinct master company account in parallel, stores the list in BrandingStorage and then
 * calls setBrandingInfo; interpreter profiles skip the fetch. The skin stream comes straight from
 * BrandingStorage.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.BrandingService
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.BrandingInfo
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class BrandingRepositoryImpl(
    private val brandingService: BrandingService,
    private val brandingStorage: BrandingStorage,
    private val membershipsStorage: MembershipsStorage,
    private val profileStorage: ProfileStorage
) : BrandingRepository {

    override val skinObservable: Observable<Int>
        get() = brandingStorage.skinObservable

    override fun loadBrandingSettings(): Completable {
        return Single
            .fromCallable { // Should be fromCallable because it's used in chain. Profile and memberships are saved after login
                // Null master ids are dropped and duplicates merged: master ids 7, null, 7, 9 give
                // [7, 9] and two requests.
                membershipsStorage.getMemberships().mapNotNull { it.masterCompanyAccountId }.distinct()

            }
            .flatMap { companyAccountIds ->
                when (profileStorage.profileType) {
                    // With no ids, Unit is emitted directly rather than zipping zero sources. If
                    // any request fails, zip fails, the stored list is kept and setBrandingInfo is
                    // skipped.
                    ProfileType.CLIENT -> if (companyAccountIds.isNotEmpty()) {
                        Single.zip(
                            companyAccountIds.map {
                                brandingService.getBrandingInfo(true, it)
                                    .subscribeOnIO()
                                    .observeOnMain()
                            }
                        ) { results ->
                            brandingStorage.brandingSettings = results.filterIsInstance<BrandingInfo>()
                        }
                    } else Single.just(Unit)
                    ProfileType.INTERPRETER -> Single.just(Unit)
                }
            }
            .observeOnMain()
            .doOnSuccess { setBrandingInfo() }
            .ignoreElement()
    }

    override fun setBrandingInfo() {
        // If no stored entry matches, nothing is written and the branding already set stays.
        brandingStorage.brandingSettings.find { it.companyAccountId == profileStorage.membership.masterCompanyAccountId }
            ?.let {
                brandingStorage.setBrandingInfo(it)
            }
    }
}
