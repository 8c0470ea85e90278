/*
 * Implements the accounts contract by forwarding every core member to the wrapped core provider
 * through Kotlin delegation.
 */
package com.raltania.accounts.di

import com.raltania.accounts.domain.interactors.AccountsInteractor
import com.raltania.accounts.domain.interactors.AccountsInteractorImpl
import com.raltania.core.di.CoreDependenciesProvider

internal class AccountsDependenciesProviderImpl(
	coreDependenciesProvider: CoreDependenciesProvider,
) : CoreDependenciesProvider by coreDependenciesProvider, AccountsDependenciesProvider {

	override fun provideAccountsInteractor(): AccountsInteractor {
		// Builds a new interactor on each call, with nothing cached, using the inherited
		// membershipsRepository that this class does not declare.
		return AccountsInteractorImpl(membershipsRepository)
	}
}
