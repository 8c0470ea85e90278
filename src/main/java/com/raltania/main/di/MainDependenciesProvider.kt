/*
 * Dependency contract that exposes the main feature's interactors. It extends the core provider
 * and dependency-component interfaces, so any implementer must also supply the core dependencies.
 */
package com.raltania.main.di

import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.appupdate.domain.interactors.AppUpdateInteractor
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.main.domain.interactors.MainInteractor

interface MainDependenciesProvider : CoreDependenciesProvider, DependencyComponent {

    val mainInteractor: MainInteractor

    /**
     * Interactors taken from the caller, appointments and app-update packages.
     */
    val callRedialInteractor: CallRedialInteractor
    val dialInteractor: DialInteractor
    val scheduledCallsInteractor: ScheduledCallsInteractor
    val appUpdateInteractor: AppUpdateInteractor
}
