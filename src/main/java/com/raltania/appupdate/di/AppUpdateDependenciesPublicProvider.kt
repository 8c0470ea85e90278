package com.raltania.appupdate.di

import com.raltania.appupdate.data.repositories.AppUpdateRepository
import com.raltania.appupdate.domain.interactors.AppUpdateInteractor

/**
 * Publicly exposed repositories and interactors of this module.
 * This interface should be used to provide various dependencies from this module to other modules.
 */
interface AppUpdateDependenciesPublicProvider {
    /**
     * The interactor is built on the same repository instance returned by appUpdateRepository.
     */
    val appUpdateInteractor: AppUpdateInteractor
    val appUpdateRepository: AppUpdateRepository
}
