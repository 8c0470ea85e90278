/*
 * Chooses which list a search dialog shows; each constant carries its title and hint string
 * resources.
 */
package com.raltania.core.presentation.search

import com.raltania.core.R

enum class SearchListDialogType(val titleRes: Int, val hintRes: Int) {
    CompanyAccountLanguage(R.string.language, R.string.search),
    CompanyAccountServiceType(R.string.service_type, R.string.search),
    Language(R.string.language, R.string.search),
    ServiceType(R.string.service_type, R.string.search)
}
