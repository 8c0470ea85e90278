/*
 * Declares the accounts dependency contract: every core dependency, the component marker, and a
 * factory for the accounts interactor.
 */
package com.raltania.accounts.di

import com.raltania.accounts.domain.interactors.AccountsInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

interface AccountsDependenciesProvider : CoreDependenciesProvider, DependencyComponent {

	fun provideAccountsInteractor(): AccountsInteractor
}
