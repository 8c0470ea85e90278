/*
 * Builds the accounts provider from a core provider, stores it in a singleton for internal lookup,
 * and returns that same object as a component.
 */
package com.raltania.accounts.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object AccountsDependencyComponent {

	/**
	 * Reading this before create runs throws UninitializedPropertyAccessException, and each later
	 * create call replaces it.
	 */
	internal lateinit var accountsDependenciesProvider: AccountsDependenciesProvider
		private set

	fun create(coreDependenciesProvider: CoreDependenciesProvider): DependencyComponent {
		val accountsDependenciesProviderImpl = AccountsDependenciesProviderImpl(coreDependenciesProvider)
		accountsDependenciesProvider = accountsDependenciesProviderImpl
		return accountsDependenciesProviderImpl
	}
}
