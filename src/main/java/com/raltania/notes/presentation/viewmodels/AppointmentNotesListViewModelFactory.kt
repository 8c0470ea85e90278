/*
 * Builds the appointment-notes list view model from the interactor and resource provider that
 * NotesDependenciesComponent supplies.
 */
package com.raltania.notes.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.notes.di.NotesDependenciesComponent
import com.raltania.notes.di.NotesDependenciesProvider

internal class AppointmentNotesListViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    /**
     * Read once when the factory is created, so the component's provider must be set by then.
     */
    private val notesDependenciesProvider: NotesDependenciesProvider =
        NotesDependenciesComponent.notesDependenciesProvider

    /**
     * Whatever modelClass is requested, this returns an AppointmentNotesListViewModelImpl; the
     * unchecked cast only fails where the caller uses the result as another type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        AppointmentNotesListViewModelImpl(
            appointmentNotesListInteractor = notesDependenciesProvider.provideAppointmentNotesListInteractor(),
            resourceProvider = notesDependenciesProvider.resourceProvider
        ) as T
}
