/*
 * Builds the caller module's single provider implementation and keeps it under two views, the
 * internal CallerDependenciesProvider and the public CallerDependenciesPublicProvider. It then
 * registers the provider's notification channels, session listeners and push listeners with the
 * core and push services. create must run before either getter, because reading an unassigned
 * lateinit field throws UninitializedPropertyAccessException. Calling create again replaces both
 * stored views and registers every element of the three sets once more.
 */
package com.raltania.caller.di

import com.raltania.core.data.session.SessionManager
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.domain.interactors.PushInteractor

object CallerDependencyComponent {
    private lateinit var callerDependenciesProvider: CallerDependenciesProvider
    private lateinit var callerDependenciesPublicProvider: CallerDependenciesPublicProvider

    fun create(
        coreDependenciesProvider: CoreDependenciesProvider,
        logDependenciesPublicProvider: LogDependenciesPublicProvider,
        pushDependenciesPublicProvider: PushDependenciesPublicProvider
    ): DependencyComponent {
        val impl = CallerDependenciesProviderImpl(
            coreDependenciesProvider,
            logDependenciesPublicProvider,
            pushDependenciesPublicProvider
        )

        // One instance fills both fields, so internal and public callers share the same interactor
        // objects; the setup calls below read callerDependenciesProvider, so these assignments
        // must come first.
        callerDependenciesProvider = impl
        callerDependenciesPublicProvider = impl

        setupNotificationChannels(coreDependenciesProvider.notificationHandler)
        setupSessionListeners(coreDependenciesProvider.sessionManager)
        setupPushListeners(pushDependenciesPublicProvider.pushInteractor)

        // Returns the internal view typed as DependencyComponent.
        return callerDependenciesProvider
    }

    private fun setupNotificationChannels(notificationHandler: NotificationHandler) {
        callerDependenciesProvider.notificationChannelsInfo.forEach {
            notificationHandler.registerNotificationChannel(it)
        }
    }

    private fun setupSessionListeners(sessionManager: SessionManager) {
        callerDependenciesProvider.sessionListeners.forEach {
            sessionManager.addSessionListener(it)
        }
    }

    private fun setupPushListeners(pushInteractor: PushInteractor) {
        callerDependenciesProvider.pushListeners.forEach {
            pushInteractor.addPushListener(it)
        }
    }

    internal fun getCallerDependenciesProvider(): CallerDependenciesProvider = callerDependenciesProvider

    fun getCallerDependenciesPublicProvider(): CallerDependenciesPublicProvider = callerDependenciesPublicProvider

}
