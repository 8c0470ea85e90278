/*
 * Declares the notes list for one appointment: paged loading that yields a NotesResult, posting a
 * note as a Completable, and a subject of update-hub events.
 */
package com.raltania.notes.domain.interactors

import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.PagingList
import com.raltania.notes.domain.dto.NotesResult

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject

interface NotesListInteractor {

    /**
     * A PublishSubject gives subscribers only the events sent after they subscribe.
     */
    val updatesSubject: PublishSubject<UpdatesHubEvent>

    fun loadInitial(appointmentId: Long): Single<NotesResult>

    fun loadMore(
        appointmentId: Long,
        pagingList: PagingList<*>
    ): Single<NotesResult>

    fun postNote(appointmentId: Long, note: String): Completable
}
