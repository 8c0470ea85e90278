/*
 * Serves company-specific currency, distance, language and service-type data, narrowing the shared
 * dictionaries by the policy of the current membership's company account. loadPoliciesAndSettings
 * must complete first: it fetches the four kinds of data concurrently and writes them into
 * CompanyAccountStorage, and the getters then read only from storage. Language and service-type
 * lookups fall back to the full dictionary lists when no policy applies or the policy is empty.
 */
package com.raltania.core.data.repositories

import com.raltania.core.data.api.services.CompanyAccountService
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.data.storages.CompanyAccountStorage
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.LanguagePolicy
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class CompanyAccountRepositoryImpl(
    private val companyAccountService: CompanyAccountService,
    private val callerStorage: CallerStorage,
    private val companyAccountStorage: CompanyAccountStorage,
    private val dictionariesStorage: DictionariesStorage,
    private val membershipsStorage: MembershipsStorage,
    private val profileStorage: ProfileStorage
) : CompanyAccountRepository {

    /**
     * Throws NullPointerException when storage holds no currency settings, so read it only after
     * loadPoliciesAndSettings has stored them; the same applies to distanceSettings.
     */
    override val currencySettings: CurrencySettings
        get() = companyAccountStorage.getCurrencySettings()!!

    override val distanceSettings: DistanceSettings
        get() = companyAccountStorage.getDistanceSettings()!!

    override val languagePolicies: List<LanguagePolicy>
        get() = companyAccountStorage.getLanguagePolicies()

    /**
     * Uses the communication type currently held in CallerStorage.
     */
    override fun getLanguages(): List<Language> =
        getLanguages(callerStorage.communicationType)

    override fun getLanguages(communicationType: CommunicationType): List<Language> {
        // A policy counts only if it matches both the current membership's company account and the
        // given communication type; policies loaded for other memberships are ignored here.
        val languagePolicy = languagePolicies.find {
            it.companyAccountId == profileStorage.membership.companyAccountId &&
                    it.communicationType == communicationType
        }
        return if (languagePolicy == null || !languagePolicy.languageConfigs.any()) {
            dictionariesStorage.getLanguages()
        } else {
            // Configs are ordered by their order field, so configs with orders 3, 1, 2 yield their
            // languages in the order 1, 2, 3.
            languagePolicy.languageConfigs.sortedBy { it.order }.map { it.language }
        }
    }

    override val memberships: List<Membership>
        get() = membershipsStorage.getMemberships()

    override val serviceTypePolicies: List<CompanyPolicy>
        get() = companyAccountStorage.getServiceTypePolicies()

    override val serviceTypes: List<ServiceType>
        get() {
            val serviceTypePolicy =
                serviceTypePolicies.find { it.companyAccountId == profileStorage.membership.companyAccountId }
            return if (serviceTypePolicy == null || !serviceTypePolicy.listPolicyItemIds.any()) {
                dictionariesStorage.getServiceTypes()
            } else {
                // Policy ids with no matching dictionary entry are dropped, and the result keeps
                // dictionary order rather than policy order.
                dictionariesStorage.getServiceTypes().filter { serviceTypePolicy.listPolicyItemIds.contains(it.id) }
            }
        }

    override fun loadPoliciesAndSettings(): Completable {
        // The delay-error merge lets every load finish and store its result before an error is
        // reported, so one failing request does not cancel the others.
        return Completable.mergeArrayDelayError(
            loadCurrencySettings().subscribeOnIO(),
            loadDistanceSettings().subscribeOnIO(),
            loadLanguagePolicies().subscribeOnIO(),
            loadServiceTypePolicies().subscribeOnIO()
        )
    }

    private fun loadCurrencySettings(): Completable {
        return companyAccountService.getCurrencySettings()
            .observeOnMain()
            .doOnSuccess { companyAccountStorage.setCurrencySettings(it) }
            .ignoreElement()
    }

    private fun loadDistanceSettings(): Completable {
        return companyAccountService.getDistanceSettings()
            .observeOnMain()
            .doOnSuccess { companyAccountStorage.setDistanceSettings(it) }
            .ignoreElement()
    }

    private fun loadLanguagePolicies(): Completable {
        return Single
            .fromCallable { // Should be fromCallable because it's used in chain. Profile and memberships are saved after login
                // Uses each membership's own companyAccountId, not the master id used for
                // branding; duplicates are removed so each account is requested once.
                membershipsStorage.getMemberships().map { it.companyAccountId }.distinct()

            }
            .flatMap { companyAccountIds ->
                if (companyAccountIds.isNotEmpty()) Single.zip(
                    companyAccountIds.map {
                        // Requests run in parallel, one per account, and their lists are flattened
                        // into one stored list; if any request fails, zip fails and the stored
                        // policies stay unchanged.
                        companyAccountService.getLanguagePolicies(it)
                            .subscribeOnIO()
                            .observeOnMain()
                    }
                ) { results ->
                    companyAccountStorage.setLanguagePolicies(results.filterIsInstance<List<LanguagePolicy>>()
                        .flatten())
                } else Single.just(Unit)
            }
            .ignoreElement()
    }

    private fun loadServiceTypePolicies(): Completable {
        return companyAccountService.getServiceTypePolicies()
            .observeOnMain()
            .doOnSuccess { companyAccountStorage.setServiceTypePolicies(it) }
            .ignoreElement()
    }
}
