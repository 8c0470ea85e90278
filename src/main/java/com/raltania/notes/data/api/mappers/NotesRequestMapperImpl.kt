/*
 * Builds notes API requests from plain arguments. The two list requests are wrapped in request
 * classes and serialized with the injected Gson. The post request is returned unserialized.
 */
package com.raltania.notes.data.api.mappers

import com.raltania.core.data.emptyToNull
import com.raltania.notes.data.api.dto.requests.AppointmentNotesRequest
import com.raltania.notes.data.api.dto.requests.NotesRequest
import com.raltania.notes.data.api.dto.requests.PostNoteRequest
import com.raltania.notes.domain.dto.AppointmentNoteSortBy
import com.google.gson.Gson

class NotesRequestMapperImpl(
    private val gson: Gson
) : NotesRequestMapper {

    /**
     * The sort option is sent as its code. The search text goes through emptyToNull first, and
     * page is passed unchanged as pageIndex.
     */
    override fun mapAppointmentNotesRequest(
        searchText: String?,
        sortBy: AppointmentNoteSortBy,
        page: Int,
        pageSize: Int
    ): String =
        gson.toJson(
            AppointmentNotesRequest(
                searchString = searchText?.emptyToNull(),
                sortBy = sortBy.code,
                pageIndex = page,
                pageSize = pageSize
            )
        )

    /**
     * Only paging varies here, because NotesRequest fixes sorting to creation date, descending.
     */
    override fun mapNotesRequest(
        page: Int,
        pageSize: Int
    ): String =
        gson.toJson(
            NotesRequest(
                pageIndex = page,
                pageSize = pageSize
            )
        )

    /**
     * Copies both arguments as given, without checking the note text.
     */
    override fun mapPostNoteRequest(
        appointmentId: Long,
        note: String
    ): PostNoteRequest =
        PostNoteRequest(
            appointmentId = appointmentId,
            note = note
        )
}
