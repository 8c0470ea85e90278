/*
 * Builds the core dependency provider, keeps it in a static slot for app-wide access, and
 * registers the branding interactor as a session listener.
 */
package com.raltania.core.di

import android.content.Context

import com.raltania.core.AppConfig
import com.raltania.core.data.session.SessionListener
import com.raltania.core.data.session.SessionManager
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.navigation.ScreenProvider

object CoreDependencyComponent {

    /**
     * Reading this before create runs throws UninitializedPropertyAccessException, and only this
     * object can assign it.
     */
    lateinit var coreDependenciesProvider: CoreDependenciesProvider
        private set

    fun create(
        context: Context,
        appConfig: AppConfig,
        screenProvider: ScreenProvider,
        appStateProvider: AppStateProvider
    ): DependencyComponent {
        // This assignment must come before setupSessionListeners, because that method reads the
        // property rather than a parameter.
        coreDependenciesProvider = CoreDependenciesProviderImpl(
            context,
            appConfig,
            screenProvider,
            appStateProvider
        )
        // Calling create a second time builds a new provider and registers the listener on that
        // provider's session manager.
        setupSessionListeners(coreDependenciesProvider.sessionManager)
        return coreDependenciesProvider
    }

    private fun setupSessionListeners(sessionManager: SessionManager) {
        sessionManager
            .addSessionListener(coreDependenciesProvider.brandingInteractor as SessionListener)
    }

}
