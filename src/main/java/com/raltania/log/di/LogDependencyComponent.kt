/*
 * Holds the logging module's provider once create has built it, and registers that provider's
 * session listeners with the core session manager.
 */
package com.raltania.log.di

import com.raltania.core.data.session.SessionManager
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object LogDependencyComponent {

    internal lateinit var logDependenciesProvider: LogDependenciesProvider
        private set

    lateinit var logDependenciesPublicProvider: LogDependenciesPublicProvider
        private set

    /**
     * Both fields must be set before listener setup, because that step reads the internal
     * provider; each call builds a new provider and registers its listeners again.
     */
    fun create(coreDependenciesProvider: CoreDependenciesProvider): DependencyComponent {
        LogDependenciesProviderImpl(coreDependenciesProvider).apply {
            logDependenciesProvider = this
            logDependenciesPublicProvider = this
        }.also {
            setupSessionListeners(coreDependenciesProvider.sessionManager)
            return it
        }
    }

    private fun setupSessionListeners(sessionManager: SessionManager) {
        logDependenciesProvider.sessionListeners.forEach {
            sessionManager.addSessionListener(it)
        }
    }
}
