/*
 * Internal dependency contract for logging, covering everything core provides plus the session
 * listeners this module registers.
 */
package com.raltania.log.di

import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

internal interface LogDependenciesProvider : CoreDependenciesProvider, DependencyComponent {
    val sessionListeners: Set<SessionListener>
}
