/*
 * Contract for building notes API requests: the two list requests come back as JSON strings, while
 * the post request comes back as an object.
 */
package com.raltania.notes.data.api.mappers

import com.raltania.notes.data.api.dto.requests.PostNoteRequest
import com.raltania.notes.domain.dto.AppointmentNoteSortBy

interface NotesRequestMapper {
    fun mapAppointmentNotesRequest(
        searchText: String?,
        sortBy: AppointmentNoteSortBy,
        page: Int,
        pageSize: Int
    ): String

    fun mapNotesRequest(
        page: Int,
        pageSize: Int
    ): String

    fun mapPostNoteRequest(
        appointmentId: Long,
        note: String
    ): PostNoteRequest
}
