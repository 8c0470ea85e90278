/*
 * Holds the push providers as process-wide singletons, and reading either field before create runs
 * throws.
 */
package com.raltania.push.di

import com.raltania.core.data.session.SessionManager
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object PushDependencyComponent {

    internal lateinit var pushDependenciesProvider: PushDependenciesProvider
        private set

    lateinit var pushDependenciesPublicProvider: PushDependenciesPublicProvider
        private set

    fun create(coreDependenciesProvider: CoreDependenciesProvider): DependencyComponent {
        val impl = PushDependenciesProviderImpl(coreDependenciesProvider)
        pushDependenciesProvider = impl
        pushDependenciesPublicProvider = impl
        // Must come after the assignments, because setupSessionListeners reads
        // pushDependenciesProvider. This call also builds the interactor's objects right away.
        // Calling create again registers the new interactor as one more listener.
        setupSessionListeners(coreDependenciesProvider.sessionManager)
        return pushDependenciesProvider
    }

    private fun setupSessionListeners(sessionManager: SessionManager) =
        pushDependenciesProvider.sessionListeners.forEach {
            sessionManager.addSessionListener(it)
        }
}
