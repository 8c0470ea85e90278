package com.raltania.core.data.storages

import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy

/**
 * Language and service-type policies plus currency and distance settings for the company account;
 * each may be absent.
 */
interface CompanyAccountStorage {
    var languagePolicies: List<LanguagePolicy>?
    var serviceTypePolicies: List<CompanyPolicy>?

    var currencySettings: CurrencySettings?
    var distanceSettings: DistanceSettings?

    fun clear()
}
