/*
 * Public view of the appointments provider, exposing only the scheduled-calls interactor.
 */
package com.raltania.appointments.di

import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor

interface AppointmentsDependenciesPublicProvider {

    fun getScheduledCallsInteractor(): ScheduledCallsInteractor
}
