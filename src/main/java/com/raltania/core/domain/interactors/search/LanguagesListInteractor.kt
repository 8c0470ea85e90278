/*
 * Contract for loading the language list and filtering a given list of languages by search text.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.domain.dto.Language

interface LanguagesListInteractor {
    fun getLanguages(): List<Language>
    fun searchLanguages(languages: List<Language>, searchText: String): List<Language>
}
