/*
 * Forwards every NotesService call unchanged to the injected service through Kotlin delegation.
 */
package com.raltania.notes.data.repositories

import com.raltania.notes.data.api.services.NotesService

internal class NotesRepositoryImpl(
    notesService: NotesService
) : NotesRepository, NotesService by notesService
