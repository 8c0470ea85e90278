/*
 * Loads languages from the dictionaries repository and hands search text straight to the injected
 * filter, so the matching rules come entirely from the SearchFilter given at construction.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.domain.dto.Language

class LanguagesListInteractorImpl(
    private val dictionariesRepository: DictionariesRepository,
    private val searchFilter: SearchFilter<Language>,
): LanguagesListInteractor {
    override fun getLanguages(): List<Language> {
        return dictionariesRepository.getLanguages()
    }

    override fun searchLanguages(languages: List<Language>, searchText: String): List<Language> {
        return searchFilter.search(languages, searchText)
    }
}
