/*
 * Builds the appointments module's dependency object from the caller and core providers, publishes
 * it through two properties, then registers its notification channels and push listeners with the
 * core notification handler and the push interactor. Both properties hold the same instance and
 * stay uninitialized until create runs, so reading either one earlier throws
 * UninitializedPropertyAccessException.
 */
package com.raltania.appointments.di

import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.push.di.PushDependenciesPublicProvider
import com.raltania.push.domain.interactors.PushInteractor

object AppointmentsDependenciesComponent {

    internal lateinit var appointmentsDependenciesProvider: AppointmentsDependenciesProvider
        private set

    lateinit var appointmentsDependenciesPublicProvider: AppointmentsDependenciesPublicProvider
        private set

    fun create(
        callerDependenciesPublicProvider: CallerDependenciesPublicProvider,
        coreDependenciesProvider: CoreDependenciesProvider,
        pushDependenciesPublicProvider: PushDependenciesPublicProvider,
    ): DependencyComponent {
        AppointmentsDependenciesProviderImpl(
            callerDependenciesPublicProvider,
            coreDependenciesProvider
        ).apply {
            // Both properties must be set before the setup calls below, because those helpers read
            // appointmentsDependenciesProvider.
            appointmentsDependenciesProvider = this
            appointmentsDependenciesPublicProvider = this
        }
        setupNotificationChannels(coreDependenciesProvider.notificationHandler)
        setupPushListeners(pushDependenciesPublicProvider.pushInteractor)

        // A repeated create replaces both properties and registers the channels and listeners
        // again.
        return appointmentsDependenciesProvider
    }

    private fun setupNotificationChannels(notificationHandler: NotificationHandler) {
        appointmentsDependenciesProvider.getNotificationChannelsInfo().forEach { info ->
            notificationHandler.registerNotificationChannel(info)
        }
    }

    private fun setupPushListeners(pushInteractor: PushInteractor) {
        appointmentsDependenciesProvider.getPushListeners().forEach { pushInteractor.addPushListener(it) }
    }
}
