/*
 * Holds the state of the language search list. The full item list is built once from the
 * interactor when the view model is created. Each text change filters that list, stores the
 * filtered items and the text, then picks what the empty-state view shows. Search-field visibility
 * is stored on its own and does not trigger filtering.
 */
package com.raltania.core.presentation.search

import com.raltania.core.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.interactors.search.LanguagesListInteractor
import com.raltania.core.presentation.toSimpleItem
import com.raltania.core.presentation.viewmodels.BaseViewModel

internal class LanguageListViewModelImpl(
    private val languagesListInteractor: LanguagesListInteractor,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<SearchVMViewState>(
    SearchVMViewState(items = languagesListInteractor.getLanguages().map { it.toSimpleItem() })
), SearchListViewModel {

    override fun onSearchTextChanged(searchText: String) {
        // Filters the full list, not the previous result, casting each item's value back to
        // Language; a value of another type would throw ClassCastException.
        val filteredLanguages = languagesListInteractor.searchLanguages(state.items.map { it.value as Language }, searchText)
        state = state.copy(filteredItems = filteredLanguages.map { it.toSimpleItem() }, searchText = searchText)
        // Runs after the copy above, so the empty-state fields are layered onto the state that
        // already holds the new items.
        updateEmptyState(filteredLanguages, searchText)
    }

    private fun updateEmptyState(filteredLanguages: List<Language>, searchText: String) {
        state =
            when {
                // With empty text and no results, the source list itself is empty; with text such
                // as "xy" and no results, the message includes that text instead.
                filteredLanguages.isEmpty() && searchText.isEmpty() -> state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.ic_search_big,
                    stateViewTitle = resourceProvider.getString(R.string.no_languages)
                )
                filteredLanguages.isEmpty() && searchText.isNotEmpty() -> state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.ic_search_big,
                    stateViewTitle = resourceProvider.getString(R.string.no_languages_found_for, searchText)
                )
                else -> state.copy(
                    stateViewIsVisible = false,
                    stateViewImageRes = R.drawable.ic_none,
                    stateViewTitle = resourceProvider.getString(R.string.none)
                )
            }
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        state = state.copy(searchVisible = isVisible)
    }
}
