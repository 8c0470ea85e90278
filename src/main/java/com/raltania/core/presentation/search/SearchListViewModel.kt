/*
 * Joins the view model state contract with SearchView callbacks, so events forward unchanged.
 */
package com.raltania.core.presentation.search

import com.raltania.core.presentation.viewmodels.ViewModel

interface SearchListViewModel : ViewModel<SearchVMViewState>, SearchView.SearchViewListener
