/*
 * Retrofit endpoints for company-account settings: currency and distance settings, the language
 * policies of one account, and list policies selected by a numeric type. Each returns one RxJava
 * Single of the raw response.
 */
package com.raltania.core.data.api.services

import com.raltania.core.data.api.dto.entities.LanguagePolicyEntity
import com.raltania.core.data.api.dto.responses.CompanyListPoliciesResponse
import com.raltania.core.data.api.dto.responses.CurrencySettingsResponse
import com.raltania.core.data.api.dto.responses.DistanceSettingsResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Path

internal interface CompanyAccountApiService {
    @GET("api/web/company-account/currency-settings")
    fun getCurrencySettings(): Single<CurrencySettingsResponse>

    @GET("api/web/company-account/distance-setting")
    fun getDistanceSettings(): Single<DistanceSettingsResponse>

    @GET("api/web/company-account/language-policy/{companyAccountId}")
    fun getLanguagePolicies(
        @Path("companyAccountId") companyAccountId: Long
    ): Single<List<LanguagePolicyEntity>>

    /**
     * listPolicyType goes into the path as an integer code, such as the
     * ListPolicyType.SERVICE_TYPE.code passed by CompanyAccountServiceImpl.
     */
    @GET("api/web/list-policy/company-policy/{listPolicyType}")
    fun getCompanyPolicies(@Path("listPolicyType") listPolicyType: Int): Single<CompanyListPoliciesResponse>
}
