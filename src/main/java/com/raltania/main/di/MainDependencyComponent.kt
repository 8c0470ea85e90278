/*
 * Holds the main feature's provider for the whole process. create builds a
 * MainDependenciesProviderImpl from the four given providers, stores it and returns it as a
 * DependencyComponent.
 */
package com.raltania.main.di

import com.raltania.appointments.di.AppointmentsDependenciesPublicProvider
import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object MainDependencyComponent {
    /**
     * Reading this before create has run throws UninitializedPropertyAccessException, and only
     * this object can assign it.
     */
    internal lateinit var mainDependenciesProvider: MainDependenciesProvider
        private set

    fun create(
        appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
        appointmentsDependenciesPublicProvider: AppointmentsDependenciesPublicProvider,
        callerDependenciesPublicProvider: CallerDependenciesPublicProvider,
        coreDependenciesProvider: CoreDependenciesProvider
    ): DependencyComponent {
        // Each call replaces the provider stored by any earlier call.
        mainDependenciesProvider = MainDependenciesProviderImpl(
            appUpdateDependenciesPublicProvider,
            appointmentsDependenciesPublicProvider,
            callerDependenciesPublicProvider,
            coreDependenciesProvider
        )

        return mainDependenciesProvider
    }
}
