/*
 * Contract for company account data: language and service-type policy lists plus optional currency
 * and distance settings, with clear to remove them.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy

interface CompanyAccountStorage {
    fun getLanguagePolicies(): List<LanguagePolicy>
    fun setLanguagePolicies(languagePolicies: List<LanguagePolicy>)
    fun getServiceTypePolicies(): List<CompanyPolicy>
    fun setServiceTypePolicies(companyPolicies: List<CompanyPolicy>)

    /**
     * Nullable getters allow for settings that have not been saved yet, while the setters take
     * non-null values.
     */
    fun getCurrencySettings(): CurrencySettings?
    fun setCurrencySettings(currencySettings: CurrencySettings)
    fun getDistanceSettings(): DistanceSettings?
    fun setDistanceSettings(distanceSettings: DistanceSettings)

    fun clear()
}
