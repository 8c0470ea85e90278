/*
 * Builds the accounts view model from the accounts module's dependency provider, which is fetched
 * when the factory is constructed and reused by every create call.
 */
package com.raltania.accounts.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.accounts.di.AccountsDependencyComponent

class AccountsViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val accountsDependenciesProvider = AccountsDependencyComponent.accountsDependenciesProvider

    /**
     * modelClass is ignored, so this always builds AccountsViewModelImpl. The cast to T is
     * unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The interactor comes from a provide call on each create, while appStorage and
        // resourceProvider are read as properties.
        return AccountsViewModelImpl(
            accountsInteractor = accountsDependenciesProvider.provideAccountsInteractor(),
            appStorage = accountsDependenciesProvider.appStorage,
            resourceProvider = accountsDependenciesProvider.resourceProvider
        ) as T
    }
}
