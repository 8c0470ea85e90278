/*
 * Holds the profile module's single dependency provider in a process-wide object. create must run
 * first and returns the provider as a DependencyComponent, while module code retrieves it later
 * through the internal getter.
 */
package com.raltania.profile.di

import com.raltania.auth.di.AuthDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.log.di.LogDependenciesPublicProvider

object ProfileDependencyComponent {

    /**
     * Being lateinit, this stays unset until create runs.
     */
    private lateinit var profileLogDependenciesProvider:
            ProfileDependenciesProvider

    fun create(
        coreDependenciesProvider: CoreDependenciesProvider,
        authDependenciesPublicProvider: AuthDependenciesPublicProvider,
        logDependenciesPublicProvider: LogDependenciesPublicProvider
    ): DependencyComponent{
        // A repeated create call replaces the earlier provider for all later getter calls.
        profileLogDependenciesProvider =
            ProfileDependenciesProviderImpl(
                coreDependenciesProvider = coreDependenciesProvider,
                authDependenciesPublicProvider = authDependenciesPublicProvider,
                logDependenciesPublicProvider =  logDependenciesPublicProvider
            )
        return profileLogDependenciesProvider
    }

    /**
     * Calling this before create throws UninitializedPropertyAccessException, since the lateinit
     * property is unset.
     */
    internal fun getProfileDependenciesProvider(): ProfileDependenciesProvider{
        return profileLogDependenciesProvider
    }
}
