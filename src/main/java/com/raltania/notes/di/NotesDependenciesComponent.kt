/*
 * Builds the Notes module's dependency provider from its core and push parents, then registers the
 * provider's notification channels with the core notification handler and its push listeners with
 * the push interactor. The lateinit provider must be assigned before either setup helper runs,
 * because both iterate over its sets and would throw if it were still unset. The same provider is
 * returned to the caller as a DependencyComponent.
 */
package com.raltania.notes.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.domain.interactors.PushInteractor

/**
 * Holds the component of Notes module and initializes some of its internal components.
 */
object NotesDependenciesComponent {

    /**
     * Throws UninitializedPropertyAccessException when read before create has run; only this
     * object can reassign it.
     */
    internal lateinit var notesDependenciesProvider: NotesDependenciesProvider
        private set

    /**
     * Creates a new instance of [NotesDependenciesProvider] with specified set of parent components.
     */
    fun create(
        coreDependenciesProvider: CoreDependenciesProvider,
        pushDependenciesPublicProvider: PushDependenciesPublicProvider
    ): DependencyComponent {
        // Assigned first because setupNotificationChannels and setupPushListeners read this
        // property instead of taking the provider as a parameter.
        notesDependenciesProvider =
            NotesDependenciesProviderImpl(
                coreDependenciesProvider
            )
        val notificationHandler =
            coreDependenciesProvider.notificationHandler
        setupNotificationChannels(notificationHandler)
        val pushInteractor =
            pushDependenciesPublicProvider.pushInteractor
        // Each listener in the provider's pushListeners set is handed to the push module.
        setupPushListeners(pushInteractor)
        return notesDependenciesProvider
    }

    private fun setupNotificationChannels(notificationHandler: NotificationHandler) {
        for (notificationChannelInfo in notesDependenciesProvider.notificationChannelsInfo) {
            notificationHandler.registerNotificationChannel(notificationChannelInfo)
        }
    }

    private fun setupPushListeners(pushInteractor: PushInteractor) {
        for (pushListener in notesDependenciesProvider.pushListeners) {
            pushInteractor.addPushListener(pushListener)
        }
    }
}
