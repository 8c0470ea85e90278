package com.raltania.notes.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.notes.domain.interactors.AppointmentNotesListInteractor
import com.raltania.notes.domain.interactors.NotesListInteractor
import com.raltania.push.data.push.listeners.PushListener

/**
 * Provides access to some of the Notes module's interfaces.
 */
interface NotesDependenciesProvider :
    CoreDependenciesProvider,
    DependencyComponent {
    /**
     * Provides [AppointmentNotesListInteractor] to other modules.
     */
    fun provideAppointmentNotesListInteractor(): AppointmentNotesListInteractor

    /**
     * Provides [NotesListInteractor] to other modules.
     */
    fun provideNotesListInteractor(): NotesListInteractor
    /**
     * Registered with the core NotificationHandler once, when NotesDependenciesComponent.create()
     * runs.
     */
    val notificationChannelsInfo: Set<NotificationChannelInfo>
    /**
     * Attached to the PushInteractor once, when NotesDependenciesComponent.create() runs.
     */
    val pushListeners: Set<PushListener>
}
