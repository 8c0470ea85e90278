/*
 * Public face of the auth module, exposing only the interactor.
 */
package com.raltania.auth.di

import com.raltania.auth.domain.interactors.AuthInteractor

interface AuthDependenciesPublicProvider {
    val authInteractor: AuthInteractor
}
