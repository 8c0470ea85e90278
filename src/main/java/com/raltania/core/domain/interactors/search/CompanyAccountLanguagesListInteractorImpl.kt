/*
 * Serves the language list from the company account repository and narrows a given list by search
 * text through the injected filter; the two calls share no state.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.domain.dto.Language

class CompanyAccountLanguagesListInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository,
    private val searchFilter: SearchFilter<Language>
): LanguagesListInteractor {
    override fun getLanguages(): List<Language> {
        return companyAccountRepository.getLanguages()
    }

    override fun searchLanguages(languages: List<Language>, searchText: String): List<Language> {
        return searchFilter.search(languages, searchText)
    }
}
