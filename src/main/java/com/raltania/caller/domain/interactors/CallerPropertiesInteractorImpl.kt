/*
 * Clears stale caller selections when a client session is active. After a client is authorized,
 * changes to either the communication type or the membership re-run a check. That check drops any
 * chosen language or service type that the company account no longer offers. Both subscriptions
 * share one CompositeDisposable, which onUnauthorized empties.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.isClient
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallerPropertiesInteractorImpl(
    private val callerRepository: CallerRepository,
    private val companyAccountRepository: CompanyAccountRepository,
    private val profileRepository: ProfileRepository,
) :
    CallerPropertiesInteractor {

    /**
     * Holds both session subscriptions. Clearing it stops them but keeps the container usable for
     * the next authorization.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun onAuthorized(profileType: ProfileType) {
        // Other profile types get no subscriptions, so their selections are never checked here.
        if (profileType.isClient()) {
            // Setup runs before the repository's observable is subscribed.
            callerRepository.setup()
            callerRepository.communicationTypeObservable.subscribeOnMain().observeOnMain().subscribeBy(
                onNext = {
                    updateCallerSelectedProperties()
                }
            ).addTo(compositeDisposable)
            profileRepository.membershipObservable.subscribeOnMain().observeOnMain().subscribeBy(
                onNext = { updateCallerSelectedProperties() }
            ).addTo(compositeDisposable)
        }
    }

    /**
     * Each selection is checked on its own. For example, with languages [EN, ES], languageTo = FR
     * and nativeLanguage = ES, only languageTo is set to null.
     */
    private fun updateCallerSelectedProperties() {
        val languages = companyAccountRepository.getLanguages()
        if (!languages.contains(callerRepository.languageTo)) {
            callerRepository.languageTo = null
        }
        if (!languages.contains(callerRepository.nativeLanguage)) {
            callerRepository.nativeLanguage = null
        }
        // Service types come from the company account, not from the language list.
        if (!companyAccountRepository.serviceTypes.contains(callerRepository.serviceType)) {
            callerRepository.serviceType = null
        }
    }

    /**
     * Uses clear() and not dispose(), so a later onAuthorized can add new subscriptions.
     */
    override fun onUnauthorized() {
        compositeDisposable.clear()
    }
}
