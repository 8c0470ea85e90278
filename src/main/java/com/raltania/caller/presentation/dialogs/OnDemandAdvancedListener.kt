/*
 * Callbacks through which the advanced on-demand dialog reports the chosen native language or
 * gender preference.
 */
package com.raltania.caller.presentation.dialogs

import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.core.domain.dto.Language

interface OnDemandAdvancedListener {
    fun onAdvancedOptionsClicked()
    fun onNativeLanguageSelected(language: Language)
    fun onGenderPreferenceSelected(genderPreference: GenderPreference)
}
