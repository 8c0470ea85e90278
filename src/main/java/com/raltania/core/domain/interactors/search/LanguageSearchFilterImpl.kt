/*
 * Keeps languages whose English, localized, native or plain name contains the search text,
 * ignoring case under the user's locale.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.domain.dto.Language
import java.util.Locale

class LanguageSearchFilterImpl(private val userLocale: Locale) : SearchFilter<Language> {
    override fun search(items: List<Language>, searchText: String): List<Language> {
        val lowerCaseSearchText = searchText.lowercase(userLocale)

        // Empty text returns the input list unfiltered; otherwise "fr" keeps a language whose
        // nativeName is "Français", since "français" contains "fr".
        return if (searchText.isNotEmpty())
            items.filter {
                listOf(
                    it.englishName,
                    it.localizedName,
                    it.nativeName,
                    it.name,
                ).any { searchTarget -> searchTarget.lowercase(userLocale).contains(lowerCaseSearchText) }
            }
        else
            items
    }
}
