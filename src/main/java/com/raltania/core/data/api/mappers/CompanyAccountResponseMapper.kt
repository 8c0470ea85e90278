/*
 * Declares how company-account API payloads become domain objects: language policies, company
 * policies, currency settings and distance settings. Every input is nullable and every output is
 * non-null. Each implementation must therefore decide what a missing payload becomes.
 * CompanyAccountResponseMapperImpl sends it to throwParsingException.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.api.dto.entities.LanguagePolicyEntity
import com.raltania.core.data.api.dto.responses.CompanyListPoliciesResponse
import com.raltania.core.data.api.dto.responses.CurrencySettingsResponse
import com.raltania.core.data.api.dto.responses.DistanceSettingsResponse
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy

interface CompanyAccountResponseMapper {
    /**
     * companyAccountId is given by the caller and is set on each resulting policy.
     */
    fun mapLanguagePolicies(
        languagePolicyEntities: List<LanguagePolicyEntity>?,
        companyAccountId: Long
    ): List<LanguagePolicy>

    fun mapServiceTypePolicies(companyListPoliciesResponse: CompanyListPoliciesResponse?): List<CompanyPolicy>

    fun mapCurrencySettings(currencySettingsResponse: CurrencySettingsResponse?): CurrencySettings

    fun mapDistanceSettings(distanceSettingsResponse: DistanceSettingsResponse?): DistanceSettings
}
