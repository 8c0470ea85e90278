/*
 * Dependency contract for this module, combining CoreDependenciesProvider and DependencyComponent
 * with no members of its own.
 */
package com.raltania.appupdate.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

interface AppUpdateDependenciesProvider : CoreDependenciesProvider, DependencyComponent
