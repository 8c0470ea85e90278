/*
 * Loads appointment notes through the repository in pages of 20, passing the search text and sort
 * order straight through.
 */
package com.raltania.notes.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.data.repositories.NotesRepository
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.AppointmentNoteSortBy

import io.reactivex.rxjava3.core.Single

class AppointmentNotesListInteractorImpl(private val notesRepository: NotesRepository) :
    AppointmentNotesListInteractor {

    override fun loadInitial(sortBy: AppointmentNoteSortBy): Single<PagingList<AppointmentNote>> {
        // No search text is sent (null), and the request starts at page 1.
        return notesRepository.getAppointmentNotes(null, sortBy, 1, 20)
    }

    override fun search(
        searchText: String, sortBy: AppointmentNoteSortBy
    ): Single<PagingList<AppointmentNote>> {
        return notesRepository.getAppointmentNotes(searchText, sortBy, 1, 20)
    }

    override fun refresh(
        searchText: String, sortBy: AppointmentNoteSortBy
    ): Single<PagingList<AppointmentNote>> {
        // Same request as search: the first page again, with the current text and sort.
        return notesRepository.getAppointmentNotes(searchText, sortBy, 1, 20)
    }

    override fun loadMore(
        searchText: String, sortBy: AppointmentNoteSortBy,
        pagingList: PagingList<*>
    ): Single<PagingList<AppointmentNote>> {
        // Asks for the page after the given list's page, so with page 2 shown it requests page 3,
        // still 20 items.
        return notesRepository.getAppointmentNotes(
            searchText, sortBy, pagingList.page + 1, 20
        )
    }
}
