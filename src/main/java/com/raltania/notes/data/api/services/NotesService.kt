/*
 * Sets the contract that callers use for notes. They pass plain appointment, paging, search and
 * sort values and get domain DTOs back. Building the request string and mapping the response
 * belong to the implementation.
 */
package com.raltania.notes.data.api.services

import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.AppointmentNoteSortBy
import com.raltania.notes.domain.dto.NotesResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

interface NotesService {
    fun getNotes(
        appointmentId: Long,
        page: Int,
        pageSize: Int
    ): Single<NotesResult>

    /**
     * Completes with no value when the post succeeds. Failures arrive as the Completable's error.
     */
    fun postNote(
        appointmentId: Long,
        note: String,
    ): Completable

    fun getAppointmentNotes(
        searchText: String?,
        sortBy: AppointmentNoteSortBy,
        page: Int,
        pageSize: Int,
    ): Single<PagingList<AppointmentNote>>
}
