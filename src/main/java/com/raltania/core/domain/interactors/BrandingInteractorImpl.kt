/*
 * Ties branding refreshes to the session lifecycle for client profiles. When such a profile is
 * authorized, it subscribes to the membership stream, and each emission resets the start logo type
 * and branding info. It also subscribes to the skin stream, and each skin emission shows a
 * snackbar. The snackbar action comes back to this object's onClick, which pushes a Unit to the
 * refresh-theme stream. All subscriptions share one container, and onUnauthorized clears it.
 */
package com.raltania.core.domain.interactors

import android.view.View
import com.raltania.core.R
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.BrandingRepository
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.isClient
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

class BrandingInteractorImpl(
    private val brandingRepository: BrandingRepository,
    private val imageStoreInfoRepository: ImageStoreInfoRepository,
    private val profileRepository: ProfileRepository,
    resourceProvider: ResourceProvider,
    private val router: Router
) : BrandingInteractor {

    private companion object {

        const val SNACKBAR_SCREEN_KEY = "snackbar"

    }

    /**
     * clear() in onUnauthorized disposes the current subscriptions but leaves the container
     * usable, so a later onAuthorized can add new ones.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * Built once at construction. actionListener = this sends the snackbar's action tap to onClick
     * below.
     */
    private val skinUpdateSnackbarScreen = SnackbarScreen(
        SNACKBAR_SCREEN_KEY,
        resourceProvider.getString(R.string.app_skin_has_been_updated),
        0,
        actionListener = this,
        actionText = resourceProvider.getString(R.string.refresh)
    )

    /**
     * A PublishSubject does not replay, so observers only get refresh events sent after they
     * subscribe. hide() keeps callers from emitting into it.
     */
    private val refreshThemePublishSubject: PublishSubject<Unit> = PublishSubject.create()

    override fun getRefreshThemeObservable(): Observable<Unit> = refreshThemePublishSubject.hide()

    override fun onAuthorized(profileType: ProfileType) {
        // Non-client profiles get no subscriptions, so they never see branding updates or the
        // snackbar.
        if (profileType.isClient()) {
            profileRepository.membershipObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = {
                        log(it)
                    },
                    onNext = {
                        updateBrandingPlaceholders()
                        updateBrandingInfo()
                    }
                )
                .addTo(compositeDisposable)

            brandingRepository.skinObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = {
                        log(it)
                    },
                    onNext = ::handleSkinUpdate
                )
                .addTo(compositeDisposable)
        }
    }

    private fun updateBrandingPlaceholders() {
        imageStoreInfoRepository.setStartLogoType()
    }

    private fun updateBrandingInfo() {
        brandingRepository.setBrandingInfo()
    }

    /**
     * Every skin emission opens the same snackbar screen, whatever the id.
     */
    private fun handleSkinUpdate(skinId: Int) {
        router.navigateTo(skinUpdateSnackbarScreen)
    }

    override fun onUnauthorized() {
        compositeDisposable.clear()
    }

    /**
     * The view is ignored. Each click sends exactly one refresh event.
     */
    override fun onClick(v: View?) {
        refreshThemePublishSubject.onNext(Unit)
    }

}
