/*
 * Unit test of MainInteractorImpl's update stream, built from reflective Fake instances. The hub's
 * events come from a PublishSubject that the test drives by hand. The notes count repository
 * answers 4, and a NewNoteCreated event is expected to come out as a NotesUnreadCount holding that
 * count. SignOut must pass through unchanged and in its original order.
 */
package com.raltania.main

import com.raltania.appointments.Fake
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.Note
import com.raltania.main.data.repositories.NotesCountRepository
import com.raltania.main.domain.interactors.MainInteractorImpl
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class MainInteractorImplTest {

    @Test
    fun newNoteBecomesTheUnreadCountAndOtherEventsPassThrough() {
        // A PublishSubject only delivers items emitted after subscription, so the test observer
        // must subscribe before any onNext.
        val hubEvents = PublishSubject.create<UpdatesHubEvent>()
        val interactor = MainInteractorImpl(
            Fake(CompanyAccountRepository::class.java).instance,
            Fake(NotesCountRepository::class.java, mapOf("getNewNotesCount" to { _ -> Single.just(4) })).instance,
            Fake(ProfileRepository::class.java).instance,
            Fake(QuickDialsRepository::class.java).instance,
            Fake(UpdatesHub::class.java, mapOf("getUpdatesObservable" to { _ -> hubEvents })).instance
        )
        // Subscribes here, before the events below are pushed, so none are missed.
        val events = interactor.getUpdatesObservable().test()

        hubEvents.onNext(UpdatesHubEvent.NewNoteCreated(Note(1, 5, Date(), "", true, "Hi", "Ann", null, null)))
        hubEvents.onNext(UpdatesHubEvent.SignOut)

        // Each NotesUnreadCount is replaced by its count so the stream compares as [4, SignOut];
        // the order is part of the check.
        assertEquals(listOf<Any>(4, UpdatesHubEvent.SignOut), events.values().map { (it as? UpdatesHubEvent.NotesUnreadCount)?.count ?: it })
    }
}
