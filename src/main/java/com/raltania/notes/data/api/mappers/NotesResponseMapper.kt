/*
 * Contract for turning raw notes API responses into domain results; both methods take a nullable
 * response.
 */
package com.raltania.notes.data.api.mappers

import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.data.api.dto.entities.AppointmentNoteEntity
import com.raltania.notes.data.api.dto.responses.NotesPagingListResponse
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.NotesResult

interface NotesResponseMapper {
    /**
     * Maps a paged list of appointment rows, each carrying its latest notes.
     */
    fun mapAppointmentNotesResponse(
        appointmentNotesResponse: PagingListResponse<AppointmentNoteEntity>?
    ): PagingList<AppointmentNote>

    /**
     * Maps a paged list of notes together with an account id.
     */
    fun mapNotesResponse(
        notesResponse: NotesPagingListResponse?
    ): NotesResult
}
