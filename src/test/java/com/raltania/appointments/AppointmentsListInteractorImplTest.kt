/*
 * Checks how AppointmentsListInteractorImpl turns selected filter items into the id lists, page
 * and sort arguments of the repository's list calls, for a client and for an interpreter profile.
 * A fake repository answers every list call with an empty page and records each call. The tests
 * then compare the recorded calls with the expected arguments.
 */
package com.raltania.appointments

import com.raltania.appointments.data.repositories.AppointmentsRepository
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.filters.ActionRequiredStatuses
import com.raltania.appointments.domain.dto.filters.AppointmentClientStatusFilterItems
import com.raltania.appointments.domain.dto.filters.AppointmentInterpreterStatusFilterItem
import com.raltania.appointments.domain.dto.filters.CommunicationTypeFilterItems
import com.raltania.appointments.domain.interactors.AppointmentsListInteractorImpl
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.AppointmentInterpreterStatus
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.TranslationType
import com.raltania.core.presentation.views.custom.FilterView.FilterItem
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test

class AppointmentsListInteractorImplTest {

    /**
     * Each recorded call is the method name paired with its argument list, as the assertions read
     * it. JUnit makes a new test instance per test, so each test starts with an empty record.
     */
    private val repository = Fake(AppointmentsRepository::class.java, mapOf(
        "getClientAppointments" to { _ -> Single.just(PagingList<Appointment>()) },
        "getInterpreterAppointments" to { _ -> Single.just(PagingList<Appointment>()) }
    ))

    /**
     * Wraps each value in a FilterItem with true and an empty string as its other arguments.
     */
    private fun items(vararg values: Any) = values.map { FilterItem(true, "", it) }

    @Test
    fun clientFiltersBecomeIdsAndAnEmptySelectionAsksNothing() {
        val interactor = AppointmentsListInteractorImpl(repository.instance, ProfileType.CLIENT)

        // With no client status selected, this loadInitial is expected to make no repository call,
        // which is why the record holds a single entry.
        interactor.loadInitial(emptyList(), emptyList(), items(CommunicationTypeFilterItems.AUDIO), SortDirection.ASCENDING).test()
        // From page 2 of 5, the next request is for page 3 with page size 20, as the expected
        // arguments show.
        interactor.loadMore(
            emptyList(),
            items(AppointmentClientStatusFilterItems.NEW, AppointmentClientStatusFilterItems.SCHEDULED),
            items(CommunicationTypeFilterItems.AUDIO, CommunicationTypeFilterItems.OTHER),
            PagingList<Appointment>(page = 2, totalPages = 5),
            SortDirection.ASCENDING
        ).test()

        // NEW and SCHEDULED become their appointment status ids; AUDIO becomes the two telephonic
        // translation types and OTHER the third-party platform type, in that order.
        assertEquals(
            listOf("getClientAppointments" to listOf(
                listOf(AppointmentStatus.NEW.id, AppointmentStatus.SCHEDULED.id),
                listOf(TranslationType.SCHEDULED_TELEPHONIC.id, TranslationType.TELEPHONIC.id, TranslationType.THIRD_PARTY_PLATFORM.id),
                3, 20, SortDirection.ASCENDING
            )),
            repository.calls
        )
    }

    @Test
    fun interpreterCompletedWithoutActionFilterAsksForNoAction() {
        val interactor = AppointmentsListInteractorImpl(repository.instance, ProfileType.INTERPRETER)

        // No action-required item is selected here, yet the expected request carries NO_ACTION's
        // id in its place.
        interactor.loadInitial(
            emptyList(),
            items(AppointmentInterpreterStatusFilterItem.IN_PROGRESS, AppointmentInterpreterStatusFilterItem.COMPLETED),
            items(CommunicationTypeFilterItems.VIDEO),
            SortDirection.DESCENDING
        ).test()
        // Both loadInitial calls are expected to request page 1 with size 20, and each keeps its
        // own sort direction.
        interactor.loadInitial(
            items(ActionRequiredStatuses.SIGNATURE),
            items(AppointmentInterpreterStatusFilterItem.SCHEDULED),
            items(CommunicationTypeFilterItems.VIDEO),
            SortDirection.ASCENDING
        ).test()

        val videoIds = listOf(TranslationType.SCHEDULED_VIDEO_INTERPRETING.id, TranslationType.VIDEO_INTERPRETING.id)
        // Both expected requests carry these two interpreter status ids; with the SCHEDULED
        // filter, CONFIRMED_ON_BEHALF is appended after them.
        val scheduled = AppointmentInterpreterStatus.SCHEDULED.id to AppointmentInterpreterStatus.SCHEDULED_AND_NOTIFIED.id
        // Compares arguments only. The SCHEDULED interpreter filter expands to three appointment
        // states, and VIDEO to two translation types.
        assertEquals(
            listOf(
                listOf(listOf(ActionRequiredStatuses.NO_ACTION.id), listOf(AppointmentStatus.IN_PROGRESS.id, AppointmentStatus.COMPLETED.id),
                    scheduled.toList(), videoIds, 1, 20, SortDirection.DESCENDING),
                listOf(listOf(ActionRequiredStatuses.SIGNATURE.id),
                    listOf(AppointmentStatus.INTERPRETERS_ASSIGNED.id, AppointmentStatus.INTERPRETERS_READY.id, AppointmentStatus.SCHEDULED.id),
                    scheduled.toList() + AppointmentInterpreterStatus.CONFIRMED_ON_BEHALF.id, videoIds, 1, 20, SortDirection.ASCENDING)
            ),
            repository.calls.map { it.second }
        )
    }
}
