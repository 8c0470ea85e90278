/*
 * Adapts CompanyAccountApiService to the domain contract: each method calls the matching endpoint,
 * applies observeOnMain, and hands the raw response to CompanyAccountResponseMapper, so every
 * mapping step runs downstream of observeOnMain. No state is kept between calls. Any exception the
 * mapper throws reaches subscribers as the Single's error.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.ListPolicyType
import com.raltania.core.data.api.mappers.CompanyAccountResponseMapper
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguagePolicy
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.core.Single

internal class CompanyAccountServiceImpl(
    private val companyAccountApiService: CompanyAccountApiService,
    private val companyAccountResponseMapper: CompanyAccountResponseMapper
) : CompanyAccountService {
    override fun getCurrencySettings(): Single<CurrencySettings> =
        companyAccountApiService.getCurrencySettings()
            .observeOnMain()
            .map { currencySettingsResponse ->
                currencySettingsResponse?.let { response ->
                    companyAccountResponseMapper.mapCurrencySettings(response)
                }
            }

    override fun getDistanceSettings(): Single<DistanceSettings> =
        companyAccountApiService.getDistanceSettings()
            .observeOnMain()
            .map { distanceSettingsResponse ->
                distanceSettingsResponse?.let { response ->
                    companyAccountResponseMapper.mapDistanceSettings(response)
                }
            }

    /**
     * The account id is used twice: as the request path segment and as a second argument to the
     * mapper, alongside the returned policy list.
     */
    override fun getLanguagePolicies(companyAccountId: Long): Single<List<LanguagePolicy>> =
        companyAccountApiService.getLanguagePolicies(companyAccountId)
            .observeOnMain()
            .map { languagePolicy ->
                languagePolicy?.let { response ->
                    companyAccountResponseMapper.mapLanguagePolicies(response, companyAccountId)
                }
            }

    /**
     * The list-policy type is fixed to SERVICE_TYPE's numeric code, so other list-policy types
     * cannot be reached through this class.
     */
    override fun getServiceTypePolicies(): Single<List<CompanyPolicy>> =
        companyAccountApiService.getCompanyPolicies(ListPolicyType.SERVICE_TYPE.code)
            .observeOnMain()
            .map { companyListPoliciesResponse ->
                companyListPoliciesResponse?.let { response ->
                    companyAccountResponseMapper.mapServiceTypePolicies(response)
                }
            }
}
