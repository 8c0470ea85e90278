/*
 * Exposes the auth interactor and the set of session listeners on top of the core dependencies, as
 * one dependency component.
 */
package com.raltania.auth.di

import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

interface AuthDependenciesProvider : CoreDependenciesProvider, DependencyComponent {

  val authInteractor: AuthInteractor

  val sessionListeners: Set<SessionListener>
}
