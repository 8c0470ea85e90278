/*
 * Keeps the auth module's providers as process-wide singletons. create must run before either
 * getter, since a lateinit field throws until assigned. It builds one provider, stores it under
 * both its internal and public interfaces, and registers its session listeners with the core
 * session manager. Calling create again replaces both fields and registers the new provider's
 * listeners.
 */
package com.raltania.auth.di

import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.core.data.session.SessionManager
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object AuthDependencyComponent {

    private lateinit var authDependenciesProvider: AuthDependenciesProvider
    private lateinit var authDependenciesPublicProvider: AuthDependenciesPublicProvider

    fun create(
        appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
        coreDependenciesProvider: CoreDependenciesProvider
    ): DependencyComponent {

        val authDependenciesProviderImpl = AuthDependenciesProviderImpl(
            appUpdateDependenciesPublicProvider = appUpdateDependenciesPublicProvider,
            coreDependenciesProvider = coreDependenciesProvider
        )
        authDependenciesProvider = authDependenciesProviderImpl
        authDependenciesPublicProvider = authDependenciesProviderImpl

        // Has to follow the assignments above, because setupSessionListeners reads
        // authDependenciesProvider. Reading sessionListeners resolves the lazy interactor, so the
        // interactor is built here.
        setupSessionListeners(coreDependenciesProvider.sessionManager)

        return authDependenciesProvider
    }

    private fun setupSessionListeners(sessionManager: SessionManager) {
        authDependenciesProvider.sessionListeners.forEach { sessionListener ->
            sessionManager.addSessionListener(sessionListener)
        }
    }

    internal fun getAuthDependenciesProvider(): AuthDependenciesProvider = authDependenciesProvider

    fun getAuthDependenciesPublicProvider(): AuthDependenciesPublicProvider =
        authDependenciesPublicProvider
}
