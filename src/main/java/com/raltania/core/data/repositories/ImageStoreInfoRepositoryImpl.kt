/*
 * Loads image store info and per-account image placeholders into storage, then turns stored
 * placeholders and branding state into logo choices. Both requests run in parallel on the IO
 * scheduler. Once placeholders are saved, the start logo is recomputed and cached in branding
 * storage. The logo getters read only storage and the current profile membership, so their results
 * depend on an earlier load.
 */
package com.raltania.core.data.repositories

import com.raltania.core.R
import com.raltania.core.data.api.services.ImageStoreInfoService
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.data.storages.ImageStoreInfoStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ImagePlaceholder
import com.raltania.core.domain.dto.ImagePlaceholderType
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class ImageStoreInfoRepositoryImpl(
    private val brandingStorage: BrandingStorage,
    private val imageStoreInfoService: ImageStoreInfoService,
    private val imageStoreInfoStorage: ImageStoreInfoStorage,
    private val membershipsStorage: MembershipsStorage,
    private val profileStorage: ProfileStorage

) : ImageStoreInfoRepository {

    /**
     * mergeArrayDelayError subscribes to both loads at once and holds back any error until both
     * finish, so a failed info request does not cancel placeholder loading.
     */
    override fun loadImageStoreInfoAndPlaceholders(): Completable {
        return Completable.mergeArrayDelayError(
            loadImageStoreInfo().subscribeOnIO(),
            loadImagePlaceholders().subscribeOnIO()
        )
    }

    private fun loadImageStoreInfo(): Completable {
        return imageStoreInfoService
            .getImageStoreInfo()
            .observeOnMain()
            .doOnSuccess { imageStoreInfoStorage.setImageStoreInfo(it) }
            .ignoreElement()
    }

    private fun loadImagePlaceholders(): Completable {
        // fromCallable defers reading memberships until subscription, since they are saved earlier in the chain
        return Single.fromCallable {
            // Only distinct, non-null master company account ids are requested, so two memberships
            // under one account cause a single placeholder request.
            membershipsStorage.getMemberships().mapNotNull { it.masterCompanyAccountId }.distinct()
        }
            .flatMap { companyAccountIds ->
                if (companyAccountIds.isNotEmpty()) {
                    // Sends one request per account id in parallel. zip fails as a whole if any
                    // request fails, and then nothing is saved. For ids 7 and 9, both returned
                    // lists are flattened into one list before saving. With no ids, nothing is
                    // requested or saved, but the chain still reaches setStartLogoType.
                    Single.zip(companyAccountIds.map { companyAccountId ->
                        imageStoreInfoService
                            .getImagePlaceholders(companyAccountId = companyAccountId)
                            .subscribeOnIO()
                            .observeOnMain()
                    }) { loadedItems ->
                        imageStoreInfoStorage.setImagePlaceholders(loadedItems.filterIsInstance<List<ImagePlaceholder>>().flatten())
                    }
                } else Single.just(Unit)
            }
            .observeOnMain()
            .doOnSuccess { setStartLogoType() }
            .ignoreElement()
    }

    /**
     * Caches a URL logo only when branding is enabled and a sign-in logo placeholder exists for
     * the current membership's master account. Otherwise it stores null, which makes
     * getStartLogoType fall back to a drawable.
     */
    override fun setStartLogoType(){
        val isBrandingEnabled = brandingStorage.getBrandingInfo()?.brandingEnabled ?: false
        val homeLogoUrl = imageStoreInfoStorage.getImagePlaceholders().firstOrNull { it.placeholderType == ImagePlaceholderType.SIGN_IN_LOGO && it.companyAccountId == profileStorage.membership.masterCompanyAccountId }?.imageUrl
        brandingStorage.startLogo = if (isBrandingEnabled && homeLogoUrl != null) {
            LogoType.Url(homeLogoUrl, isBrandingEnabled)
        } else {
            null
        }
    }

    /**
     * A cached URL logo wins. Without one, the drawable is raltania when branding is off or
     * branding info is missing, and interpretmanager when branding is on.
     */
    override fun getStartLogoType(): LogoType {
        val isBrandingEnabled = brandingStorage.getBrandingInfo()?.brandingEnabled ?: false
        return brandingStorage.startLogo
            ?: if (!isBrandingEnabled) LogoType.ImageResource(R.drawable.ic_raltania_logo)
            else LogoType.ImageResource(R.drawable.ic_interpretmanager_logo)
    }

    override fun getMainLogoType(): LogoType {
        val isBrandingEnabled = brandingStorage.getBrandingInfo()?.brandingEnabled ?: false
        // Takes the first main-logo placeholder that matches the current membership's master
        // account.
        val mainLogoUrl = imageStoreInfoStorage.getImagePlaceholders().firstOrNull { it.placeholderType == ImagePlaceholderType.MAIN_LOGO && it.companyAccountId == profileStorage.membership.masterCompanyAccountId }?.imageUrl
        // Order matters. A user who has never been authorized always gets the interpretmanager
        // drawable, whatever the branding setting. With branding disabled, the raltania drawable
        // is used.
        return when {
            !brandingStorage.isUserAuthorizedBefore -> {
                LogoType.ImageResource(R.drawable.ic_interpretmanager_logo)
            }
            !isBrandingEnabled -> {
                LogoType.ImageResource(R.drawable.ic_raltania_logo)
            }
            else -> {
                if (mainLogoUrl != null) {
                    LogoType.Url(mainLogoUrl, isBrandingEnabled)
                } else {
                    // Branding is on, but this account has no main-logo URL.
                    LogoType.ImageResource(R.drawable.ic_interpretmanager_logo)
                }
            }
        }
    }
}
