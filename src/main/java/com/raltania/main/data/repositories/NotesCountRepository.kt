/*
 * Repository contract that adds nothing beyond the notes-count service.
 */
package com.raltania.main.data.repositories

import com.raltania.main.data.api.services.NotesCountService

interface NotesCountRepository : NotesCountService
