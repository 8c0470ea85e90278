/*
 * Push module dependency contract that adds a set of session listeners to the core dependencies.
 */
package com.raltania.push.di

import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

interface PushDependenciesProvider : CoreDependenciesProvider, DependencyComponent {
    val sessionListeners: Set<SessionListener>
}
