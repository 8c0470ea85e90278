/*
 * Declares access to company-account policies and settings: one Completable load, and getters for
 * currency, distance, language policies, memberships, service-type policies and service types.
 */
package com.raltania.core.data.repositories

import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.LanguagePolicy
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType
import io.reactivex.rxjava3.core.Completable

interface CompanyAccountRepository {
    fun loadPoliciesAndSettings(): Completable
    val currencySettings: CurrencySettings
    val distanceSettings: DistanceSettings
    val languagePolicies: List<LanguagePolicy>
    /**
     * The no-argument overload leaves the choice of communication type to the implementation.
     */
    fun getLanguages(): List<Language>
    fun getLanguages(communicationType: CommunicationType): List<Language>
    val memberships: List<Membership>
    val serviceTypePolicies: List<CompanyPolicy>
    val serviceTypes: List<ServiceType>
}
