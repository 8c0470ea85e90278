/*
 * Defines the appointments module's dependency contract: interactor getters, plus the push
 * listeners and notification channel descriptions that AppointmentsDependenciesComponent.create
 * registers once the provider is built. It also extends CoreDependenciesProvider and
 * DependencyComponent, so one object serves as both the module's graph and its returned component.
 */
package com.raltania.appointments.di

import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.domain.interactors.AppointmentsListInteractor
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

interface AppointmentsDependenciesProvider : CoreDependenciesProvider, DependencyComponent {
    fun provideAppointmentsListInteractor(): AppointmentsListInteractor
    fun getScheduledCallsInteractor(): ScheduledCallsInteractor
    fun getDialInteractor(): DialInteractor
    fun getAppointmentDetailInteractor(): AppointmentDetailInteractor
    fun getPushListeners(): Set<PushListener>
    fun getNotificationChannelsInfo(): Set<NotificationChannelInfo>
}
