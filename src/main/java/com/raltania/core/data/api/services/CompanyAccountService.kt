/*
 * Domain contract for company-account settings, each call yielding one mapped value; only language
 * policies take an account id.
 */
package com.raltania.core.data.api.services

import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy
import io.reactivex.rxjava3.core.Single

interface CompanyAccountService {
    fun getCurrencySettings(): Single<CurrencySettings>

    fun getDistanceSettings(): Single<DistanceSettings>

    fun getLanguagePolicies(companyAccountId: Long): Single<List<LanguagePolicy>>

    /**
     * Covers only the service-type policy list.
     */
    fun getServiceTypePolicies(): Single<List<CompanyPolicy>>
}
