/*
 * Contract for the screen that edits advanced on-demand options: it exposes OnDemandAdvancedState,
 * takes list item clicks, and opens pickers for native language and gender preference.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.presentation.states.OnDemandAdvancedState
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener

interface OnDemandAdvancedViewModel : ViewModel<OnDemandAdvancedState>, OnItemClickListener<SimpleItem> {
  fun onNativeLanguageClicked()

  fun onGenderPreferenceClicked()
}
