/*
 * Implements CompanyAccountResponseMapper by filtering, then mapping. Each list method drops null
 * elements, keeps the entries that pass a private is...Valid predicate, and maps the rest with the
 * matching private map function. Each predicate checks the same fields that its mapper later
 * passes to requireNotNull, so the filter step is what keeps those calls from throwing on partial
 * entries. A null top-level payload goes to throwParsingException with the relevant class, while
 * an empty list gives an empty result. For language configs, coreResponseMapper both checks and
 * converts the nested language.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.entities.CompanyPolicyEntity
import com.raltania.core.data.api.dto.entities.LanguageConfigEntity
import com.raltania.core.data.api.dto.entities.LanguagePolicyEntity
import com.raltania.core.data.api.dto.responses.CompanyListPoliciesResponse
import com.raltania.core.data.api.dto.responses.CurrencySettingsResponse
import com.raltania.core.data.api.dto.responses.DistanceSettingsResponse
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.CompanyPolicy
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.LanguageConfig
import com.raltania.core.domain.dto.LanguagePolicy

/**
 * coreResponseMapper is used only for the nested language entities inside language configs.
 */
internal class CompanyAccountResponseMapperImpl(
        val coreResponseMapper: CoreResponseMapper
) : CompanyAccountResponseMapper {
    /**
     * Example: [null, policy with null id, valid policy] gives one LanguagePolicy. filterNotNull
     * removes the null and isLanguagePolicyEntityValid rejects the second entry. A null list
     * reaches throwParsingException rather than giving an empty list.
     */
    override fun mapLanguagePolicies(
            languagePolicyEntities: List<LanguagePolicyEntity>?,
            companyAccountId: Long
    ): List<LanguagePolicy> =
            languagePolicyEntities
                    ?.filterNotNull()
                    ?.filter(::isLanguagePolicyEntityValid)
                    ?.map { mapLanguagePolicy(it, companyAccountId) }
                    ?: throwParsingException(LanguagePolicyEntity::class)

    /**
     * A null response and a response with null policies both reach throwParsingException. Entries
     * without a companyAccountId are dropped silently.
     */
    override fun mapServiceTypePolicies(companyListPoliciesResponse: CompanyListPoliciesResponse?): List<CompanyPolicy> =
            companyListPoliciesResponse?.policies
                    ?.filterNotNull()
                    ?.filter(::isCompanyPolicyEntityValid)
                    ?.map(::mapCompanyPolicy)
                    ?: throwParsingException(CompanyListPoliciesResponse::class)

    /**
     * Only a null response reaches throwParsingException. A present response with a null id makes
     * requireNotNull throw IllegalArgumentException instead. code and symbol go through
     * requireNotNullOrNotEmpty, while name is copied unchecked.
     */
    override fun mapCurrencySettings(currencySettingsResponse: CurrencySettingsResponse?) =
            currencySettingsResponse?.let {
                CurrencySettings(
                        id = requireNotNull(it.id),
                        code = it.code.requireNotNullOrNotEmpty(),
                        name = it.name,
                        symbol = it.symbol.requireNotNullOrNotEmpty()
                )
            } ?: throwParsingException(CurrencySettingsResponse::class)

    /**
     * Same pattern as mapCurrencySettings without a symbol: id goes through requireNotNull, code
     * through requireNotNullOrNotEmpty, and name is copied as is.
     */
    override fun mapDistanceSettings(distanceSettingsResponse: DistanceSettingsResponse?) =
            distanceSettingsResponse?.let {
                DistanceSettings(
                        id = requireNotNull(it.id),
                        code = it.code.requireNotNullOrNotEmpty(),
                        name = it.name
                )
            } ?: throwParsingException(DistanceSettingsResponse::class)

    /**
     * The first conjunct smart-casts languagePolicyEntity to non-null, and && short-circuiting
     * means the later checks run only on a present entity. The predicate checks exactly what
     * mapLanguagePolicy requires: id, a non-empty name and communicationTypeId.
     */
    private fun isLanguagePolicyEntityValid(languagePolicyEntity: LanguagePolicyEntity?) =
            languagePolicyEntity
                    ?.id != null
                    && !languagePolicyEntity.name.isNullOrEmpty()
                    && languagePolicyEntity.communicationTypeId != null

    /**
     * companyAccountId comes from the caller, not the entity, so every policy from one call
     * carries the same account. A null languageConfigs list becomes an empty list, and invalid
     * configs are dropped without failing the policy. The throwParsingException branch is reached
     * only when a null entity is passed, which the caller's filterNotNull rules out.
     */
    private fun mapLanguagePolicy(languagePolicyEntity: LanguagePolicyEntity?, companyAccountId: Long) =
            languagePolicyEntity
                    ?.let {
                        LanguagePolicy(
                                id = requireNotNull(it.id),
                                communicationType = CommunicationType.getCommunicationType(requireNotNull(it.communicationTypeId)),
                                name = it.name.requireNotNullOrNotEmpty(),
                                description = it.description,
                                languageConfigs = it.languageConfigs
                                        ?.filterNotNull()
                                        ?.filter(::isLanguageConfigEntityValid)
                                        ?.map(::mapLanguageConfig)
                                        ?: emptyList(),
                                companyAccountId = companyAccountId
                        )
                    } ?: throwParsingException(LanguagePolicyEntity::class)

    /**
     * Only companyAccountId is required. A null listPolicyItemIds is accepted here and later
     * becomes an empty list.
     */
    private fun isCompanyPolicyEntityValid(companyPolicyEntity: CompanyPolicyEntity?) =
            companyPolicyEntity
                    ?.companyAccountId != null

    /**
     * Null ids inside listPolicyItemIds are removed, so [3, null, 7] gives [3, 7].
     */
    private fun mapCompanyPolicy(companyPolicyEntity: CompanyPolicyEntity?) =
            companyPolicyEntity
                    ?.let {
                        CompanyPolicy(
                                companyAccountId = requireNotNull(it.companyAccountId),
                                listPolicyItemIds = it.listPolicyItemIds
                                        ?.filterNotNull()
                                        ?: emptyList()
                        )
                    } ?: throwParsingException(CompanyPolicyEntity::class)

    /**
     * The null checks run first and the language check runs last, so it is reached only when the
     * other fields are present. mapLanguageConfig wraps coreResponseMapper.mapLanguage in
     * requireNotNull. A language that isLanguageEntityValid accepts must therefore map to
     * non-null, or that call throws IllegalArgumentException.
     */
    private fun isLanguageConfigEntityValid(languageConfigEntity: LanguageConfigEntity?) =
            languageConfigEntity
                    ?.id != null
                    && languageConfigEntity.order != null
                    && languageConfigEntity.enabled != null
                    && languageConfigEntity.languageId != null
                    && coreResponseMapper.isLanguageEntityValid(languageConfigEntity.language)

    private fun mapLanguageConfig(languageConfigEntity: LanguageConfigEntity?) =
            languageConfigEntity
                    ?.let {
                        LanguageConfig(
                                id = requireNotNull(it.id),
                                order = requireNotNull(it.order),
                                enabled = requireNotNull(it.enabled),
                                languageId = requireNotNull(it.languageId),
                                language = requireNotNull(coreResponseMapper.mapLanguage(it.language))
                        )
                    } ?: throwParsingException(LanguageConfigEntity::class)
}
