/*
 * Builds the app-level dependency provider, then wires it into shared services: each notification
 * channel it declares is registered with the notification handler and each of its push listeners
 * is added to the push interactor. The provider is kept in a lateinit property for later reads and
 * is also returned as the component.
 */
package com.raltania.interpretmanager.di

import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.domain.interactors.PushInteractor

internal object AppDependenciesComponent {

    internal lateinit var appDependenciesProvider: AppDependenciesProvider
        private set

    /**
     * The assignment must come first because both setup helpers read the property; calling create
     * again replaces the provider and adds its listeners again.
     */
    fun create(
        appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
        coreDependenciesProvider: CoreDependenciesProvider,
        pushDependenciesPublicProvider: PushDependenciesPublicProvider,
        logDependenciesPublicProvider: LogDependenciesPublicProvider,
    ): DependencyComponent {
        // The push provider is not passed in; it is used only to reach the interactor.
        appDependenciesProvider = AppDependenciesProviderImpl(
            appUpdateDependenciesPublicProvider = appUpdateDependenciesPublicProvider,
            coreDependenciesProvider = coreDependenciesProvider,
            logDependenciesPublicProvider = logDependenciesPublicProvider,
        )

        setupNotificationChannels(coreDependenciesProvider.notificationHandler)

        setupPushListeners(pushDependenciesPublicProvider.pushInteractor)

        return appDependenciesProvider
    }

    private fun setupNotificationChannels(notificationHandler: NotificationHandler) {
        appDependenciesProvider.notificationChannelsInfo.forEach {
            notificationHandler.registerNotificationChannel(it)
        }
    }

    private fun setupPushListeners(pushInteractor: PushInteractor) {
        appDependenciesProvider.pushListeners.forEach {
            pushInteractor.addPushListener(it)
        }
    }

}
