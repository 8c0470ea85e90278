/*
 * Declares what the profile module needs from its dependency provider: the core dependencies, a
 * component contract, auth and profile interactors, and a log repository.
 */
package com.raltania.profile.di

import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.log.data.repositories.LogRepository
import com.raltania.profile.domain.interactors.ProfileInteractor

interface ProfileDependenciesProvider:
    CoreDependenciesProvider,
    DependencyComponent
{
    fun provideAuthInteractor(): AuthInteractor
    fun provideProfileInteractor(): ProfileInteractor
    // Implementations may return a fresh or shared repository on each read.
    val logRepository: LogRepository
}
