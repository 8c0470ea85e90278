/*
 * Connects the domain-level NotesService to the Retrofit NotesApiService. Each call first converts
 * its arguments into the API's request form through NotesRequestMapper and then issues the HTTP
 * call. It then maps the response body to domain types through NotesResponseMapper inside the Rx
 * chain. No state is kept between calls.
 */
package com.raltania.notes.data.api.services

import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.data.api.mappers.NotesRequestMapper
import com.raltania.notes.data.api.mappers.NotesResponseMapper
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.AppointmentNoteSortBy
import com.raltania.notes.domain.dto.NotesResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class NotesServiceImpl(
    private val notesApiService: NotesApiService,
    private val notesResponseMapper: NotesResponseMapper,
    private val notesRequestMapper: NotesRequestMapper,
) : NotesService {

    /**
     * The request string is built as soon as this method is called, before anyone subscribes. The
     * response mapper runs only when the call succeeds, and any exception it throws becomes the
     * Single's error.
     */
    override fun getNotes(
        appointmentId: Long,
        page: Int,
        pageSize: Int
    ): Single<NotesResult> =
        notesApiService
            .getNotes(
                appointmentId,
                notesRequestMapper.mapNotesRequest(
                    page,
                    pageSize,
                )
            )
            .map { notesResponseMapper.mapNotesResponse(it) }

    /**
     * There is no response to map, so the API's Completable is returned unchanged.
     */
    override fun postNote(
        appointmentId: Long,
        note: String,
    ): Completable =
        notesApiService
            .postNote(
                notesRequestMapper.mapPostNoteRequest(
                    appointmentId,
                    note,
                )
            )

    /**
     * Search text, sort order and paging are all folded into the one q string. That string is
     * built eagerly, just as in getNotes.
     */
    override fun getAppointmentNotes(
        searchText: String?,
        sortBy: AppointmentNoteSortBy,
        page: Int,
        pageSize: Int,
    ): Single<PagingList<AppointmentNote>> =
        notesApiService
            .getAppointmentNotes(
                notesRequestMapper.mapAppointmentNotesRequest(
                    searchText,
                    sortBy,
                    page,
                    pageSize
                )
            ).map { notesResponseMapper.mapAppointmentNotesResponse(it) }
}
