/*
 * Singleton holder that builds the app-update provider from a core provider and keeps it, to hand
 * its public view to other modules.
 */
package com.raltania.appupdate.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object AppUpdateDependencyComponent {
    private lateinit var appUpdateDependenciesProvider: AppUpdateDependenciesProvider
    private lateinit var appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider

    fun create(coreDependenciesProvider: CoreDependenciesProvider): DependencyComponent {
        return AppUpdateDependenciesProviderImpl(coreDependenciesProvider).also {
            appUpdateDependenciesProvider = it
            appUpdateDependenciesPublicProvider = it
        }
    }

    /**
     * Throws if read before create has run, because the lateinit field is still unset.
     */
    fun getAppUpdateDependenciesPublicProvider() = appUpdateDependenciesPublicProvider
}
