/*
 * Serves an appointment's notes through the repository in pages of 20, posts new notes through it,
 * and exposes the updates hub's event subject so callers can observe hub events.
 */
package com.raltania.notes.domain.interactors

import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.data.repositories.NotesRepository
import com.raltania.notes.domain.dto.NotesResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

class NotesListInteractorImpl(
    private val notesRepository: NotesRepository,
    private val updatesHub: UpdatesHub
) : NotesListInteractor {

    override fun loadInitial(appointmentId: Long): Single<NotesResult> {
        return notesRepository.getNotes(appointmentId, 1, 20)
    }

    override fun loadMore(
        appointmentId: Long,
        pagingList: PagingList<*>
    ): Single<NotesResult> {
        // Asks for the page after the one given, so with page 1 shown it requests page 2.
        return notesRepository.getNotes(appointmentId, pagingList.page + 1, 20)
    }

    /**
     * Delegates to the hub on each access; this class keeps no subject of its own.
     */
    override val updatesSubject: PublishSubject<UpdatesHubEvent>
        get() = updatesHub.updatesSubject

    override fun postNote(appointmentId: Long, note: String): Completable {
        return notesRepository.postNote(appointmentId, note)
    }
}
