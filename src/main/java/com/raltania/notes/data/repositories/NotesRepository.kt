/*
 * Defines the repository contract, which exposes exactly the notes service operations.
 */
package com.raltania.notes.data.repositories

import com.raltania.notes.data.api.services.NotesService

interface NotesRepository : NotesService
