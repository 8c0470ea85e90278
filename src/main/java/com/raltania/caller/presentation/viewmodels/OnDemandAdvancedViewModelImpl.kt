/*
 * Holds the advanced on-demand choices in state and updates them from list picks. The two click
 * handlers navigate to a searchable language list or to a simple gender list. The item the user
 * picks there comes back through onItemClicked, which copies it into the state field that matches
 * its value's type.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.presentation.states.OnDemandAdvancedState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.Language
import com.raltania.core.navigation.screens.SearchListScreen
import com.raltania.core.navigation.screens.SimpleListScreen
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.search.SearchListDialogType
import com.raltania.core.presentation.viewmodels.BaseViewModel

class OnDemandAdvancedViewModelImpl(private val resourceProvider: ResourceProvider,
                                    genderPreference: GenderPreference,
                                    nativeLanguage: Language?
) : BaseViewModel<OnDemandAdvancedState>(OnDemandAdvancedState(nativeLanguage, genderPreference)), OnDemandAdvancedViewModel {
  override fun onItemClicked(item: SimpleItem) {
    // A value that is neither a Language nor a GenderPreference is ignored and leaves the state
    // unchanged.
    when (val value = item.value) {
      is Language -> setState(state.copy(nativeLanguage = value))
      is GenderPreference -> setState(state.copy(genderPreference = value))
    }
  }

  override fun onNativeLanguageClicked() {
    router.navigateTo(SearchListScreen(SearchListDialogType.CompanyAccountLanguage))
  }

  override fun onGenderPreferenceClicked() {
    // The list title and its items are both built from resourceProvider.
    router.navigateTo(SimpleListScreen(
        resourceProvider.getString(R.string.interpreter_gender),
        GenderPreference.toSimpleItems(resourceProvider)
    ))
  }
}
