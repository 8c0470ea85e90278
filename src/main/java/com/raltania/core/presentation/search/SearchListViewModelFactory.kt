/*
 * Builds the view model for a search dialog from its SearchListDialogType. Each type pairs a
 * language or service-type view model with an interactor. That interactor reads from either the
 * company account repository or the dictionaries repository and uses the matching search filter.
 * The dependencies and the shared resource provider all come from CoreDependencyComponent. The
 * requested modelClass is not consulted.
 */
package com.raltania.core.presentation.search

import androidx.lifecycle.ViewModelProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.interactors.search.CompanyAccountLanguagesListInteractorImpl
import com.raltania.core.domain.interactors.search.CompanyAccountServiceTypesListInteractorImpl
import com.raltania.core.domain.interactors.search.LanguagesListInteractorImpl
import com.raltania.core.domain.interactors.search.ServiceTypesListInteractorImpl

internal class SearchListViewModelFactory(
    private val searchListDialogType: SearchListDialogType
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Read once when the factory is constructed, not on each create call.
     */
    private val coreDependenciesProvider = CoreDependencyComponent.coreDependenciesProvider

    @Suppress("UNCHECKED_CAST")
    override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T = when (searchListDialogType) {
        SearchListDialogType.CompanyAccountLanguage -> LanguageListViewModelImpl(
            CompanyAccountLanguagesListInteractorImpl(
                coreDependenciesProvider.companyAccountRepository,
                coreDependenciesProvider.languageSearchFilter
            ),
            coreDependenciesProvider.resourceProvider
        )
        SearchListDialogType.CompanyAccountServiceType -> ServiceTypeListViewModelImpl(
            CompanyAccountServiceTypesListInteractorImpl(
                coreDependenciesProvider.companyAccountRepository,
                coreDependenciesProvider.serviceTypeSearchFilter
            ),
            coreDependenciesProvider.resourceProvider
        )
        SearchListDialogType.Language -> LanguageListViewModelImpl(
            LanguagesListInteractorImpl(
                coreDependenciesProvider.dictionariesRepository,
                coreDependenciesProvider.languageSearchFilter
            ),
            coreDependenciesProvider.resourceProvider
        )
        SearchListDialogType.ServiceType -> ServiceTypeListViewModelImpl(
            ServiceTypesListInteractorImpl(
                coreDependenciesProvider.dictionariesRepository,
                coreDependenciesProvider.serviceTypeSearchFilter
            ),
            coreDependenciesProvider.resourceProvider
        )
    } as T
}
