/*
 * Dependencies the call-log feature needs: the core ones, two caller interactors, and a factory
 * for the call-log interactor.
 */
package com.raltania.calllog.di

import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.calllog.domain.interactors.CallLogInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

interface CallLogDependenciesProvider: CoreDependenciesProvider, DependencyComponent {

    val callRedialInteractor: CallRedialInteractor

    val dialInteractor: DialInteractor

    fun provideCallLogInteractor(): CallLogInteractor
}
