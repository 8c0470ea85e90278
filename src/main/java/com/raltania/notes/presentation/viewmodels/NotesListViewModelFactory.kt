/*
 * Builds the notes list view model for a single appointment. At construction it reads the
 * dependency provider from NotesDependenciesComponent, and each create call pulls a list
 * interactor, resource provider and screen provider from it.
 */
package com.raltania.notes.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.notes.di.NotesDependenciesComponent
import com.raltania.notes.di.NotesDependenciesProvider

internal class NotesListViewModelFactory(
    private val appointmentId: Long
) : ViewModelProvider.NewInstanceFactory() {
    private val notesDependenciesProvider: NotesDependenciesProvider =
        NotesDependenciesComponent.notesDependenciesProvider

    /**
     * Always builds NotesListViewModelImpl, then casts it to the requested type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotesListViewModelImpl(
            notesListInteractor = notesDependenciesProvider.provideNotesListInteractor(),
            resourceProvider = notesDependenciesProvider.resourceProvider,
            screenProvider = notesDependenciesProvider.screenProvider,
            appointmentId = appointmentId
        ) as T
}
