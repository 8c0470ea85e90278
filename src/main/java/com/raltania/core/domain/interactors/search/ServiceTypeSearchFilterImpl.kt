/*
 * Keeps service types whose name contains the search text, with both lowercased using the user's
 * locale.
 */
package com.raltania.core.domain.interactors.search

import com.raltania.core.domain.dto.ServiceType
import java.util.Locale

class ServiceTypeSearchFilterImpl(private val userLocale: Locale) : SearchFilter<ServiceType> {
    override fun search(items: List<ServiceType>, searchText: String): List<ServiceType> {
        val lowerCaseSearchText = searchText.lowercase(userLocale)

        // Empty text returns the input list unfiltered; otherwise "cle" keeps a type named
        // "Cleaning", since "cleaning" contains "cle".
        return if (searchText.isNotEmpty())
            items.filter {
                listOf(
                    it.name,
                ).any { searchTarget -> searchTarget.lowercase(userLocale).contains(lowerCaseSearchText) }
            }
        else
            items
    }
}
