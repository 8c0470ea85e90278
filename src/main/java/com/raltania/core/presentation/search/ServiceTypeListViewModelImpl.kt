/*
 * A view model that holds every service type as a list item and filters them by search text
 * through the interactor. Each search change stores the filtered items and the text. It then sets
 * the empty-state view's visibility, image and title to match the result. The search row's
 * visibility is stored separately.
 */
package com.raltania.core.presentation.search

import com.raltania.core.R
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.interactors.search.ServiceTypesListInteractor
import com.raltania.core.presentation.toSimpleItem
import com.raltania.core.presentation.viewmodels.BaseViewModel

/**
 * The full item list is built once, at construction, from getServiceTypes. Nothing shown here
 * replaces it afterwards.
 */
class ServiceTypeListViewModelImpl(
    private val serviceTypesListInteractor: ServiceTypesListInteractor,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<SearchVMViewState>(
    SearchVMViewState(
        serviceTypesListInteractor.getServiceTypes().map { it.toSimpleItem() }
    )
), SearchListViewModel {

    override fun onSearchTextChanged(searchText: String) {
        // Filtering always starts from the full items rather than the last filtered result, so
        // deleting characters widens the result again. The cast throws if an item's value is not a
        // ServiceType.
        val serviceTypes = state.items.map { it.value as ServiceType }
        val filteredServiceTypes =
            serviceTypesListInteractor.searchServiceType(serviceTypes, searchText)

        val filteredItems = filteredServiceTypes.map { it.toSimpleItem() }
        state =
            state.copy(
                filteredItems = filteredItems,
                searchText = searchText
            )
        // This runs after the first state update, so one search change produces two state updates.
        updateEmptyState(filteredServiceTypes, searchText)
    }

    private fun updateEmptyState(
        filteredServiceTypes: List<ServiceType>,
        searchText: String
    ) {
        // For example, empty results with empty text mean there are no service types at all. Empty
        // results for "xyz" show a title with "xyz" formatted in. Any non-empty result hides the
        // view.
        val newState = when {
            filteredServiceTypes.isEmpty() && searchText.isEmpty() -> {
                // this.state has already been updated with filteredItems and searchText, so the
                // copy keeps them.
                this.state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.ic_search_big,
                    stateViewTitle = resourceProvider.getString(
                        R.string.no_service_types
                    )
                )
            }
            filteredServiceTypes.isEmpty() && searchText.isNotEmpty() -> {
                this.state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.ic_search_big,
                    stateViewTitle = resourceProvider.getString(
                        R.string.no_service_types_found_for,
                        searchText
                    )
                )
            }
            else -> {
                this.state.copy(
                    stateViewIsVisible = false,
                    stateViewImageRes = R.drawable.ic_none,
                    stateViewTitle = resourceProvider.getString(
                        R.string.none
                    )
                )
            }
        }

        state = newState
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        // Only the flag changes. Filtered items and the search text stay as they were.
        state = state.copy(searchVisible = isVisible)
    }
}
