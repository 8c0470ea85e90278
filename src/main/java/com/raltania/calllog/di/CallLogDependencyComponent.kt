/*
 * Holds the call-log provider for the module: create builds and stores it, and internal code reads
 * it back through the getter.
 */
package com.raltania.calllog.di

import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object CallLogDependencyComponent {

    /**
     * create must run before any read, because reading earlier throws
     * UninitializedPropertyAccessException. A later create replaces the stored provider.
     */
    private lateinit var callLogDependenciesProvider: CallLogDependenciesProvider

    fun create(
        coreDependenciesProvider: CoreDependenciesProvider,
        callerDependenciesPublicProvider: CallerDependenciesPublicProvider
    ): DependencyComponent {
        callLogDependenciesProvider =
            CallLogDependenciesProviderImpl(callerDependenciesPublicProvider, coreDependenciesProvider)
        return callLogDependenciesProvider
    }

    internal fun getCallLogDependenciesProvider(): CallLogDependenciesProvider = callLogDependenciesProvider
}
