/*
 * Repository that forwards every NotesCountService call to the injected service through class
 * delegation.
 */
package com.raltania.main.data.repositories

import com.raltania.main.data.api.services.NotesCountService

class NotesCountRepositoryImpl constructor(
    notesCountService: NotesCountService
) : NotesCountRepository, NotesCountService by notesCountService
