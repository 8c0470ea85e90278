/*
 * Declares paged loading of appointment notes, each call returning a Single: loadInitial without
 * search text, search and refresh with it, and loadMore, which also takes the page already shown
 * so it can fetch the following one.
 */
package com.raltania.notes.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.AppointmentNoteSortBy

import io.reactivex.rxjava3.core.Single

interface AppointmentNotesListInteractor {

    fun loadInitial(sortBy: AppointmentNoteSortBy): Single<PagingList<AppointmentNote>>

    fun search(searchText: String, sortBy: AppointmentNoteSortBy): Single<PagingList<AppointmentNote>>

    fun refresh(searchText: String, sortBy: AppointmentNoteSortBy): Single<PagingList<AppointmentNote>>

    fun loadMore(
        searchText: String, sortBy: AppointmentNoteSortBy, pagingList: PagingList<*>
    ): Single<PagingList<AppointmentNote>>
}
