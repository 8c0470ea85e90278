/*
 * Turns the screen's filter selections into paged appointment requests, choosing the client or
 * interpreter query by the profile type fixed at construction. Both loadInitial and loadMore go
 * through getAppointments. It casts each filter item's value to the type that profile expects,
 * flattens the nested status and translation-type lists into distinct id lists and asks the
 * repository for 20 items per page. loadInitial returns a default PagingList without a request
 * when the status or communication-type selection is empty, while loadMore has no such check.
 */
package com.raltania.appointments.domain.interactors

import com.raltania.appointments.data.repositories.AppointmentsRepository
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.filters.ActionRequiredStatuses
import com.raltania.appointments.domain.dto.filters.AppointmentClientStatusFilterItems
import com.raltania.appointments.domain.dto.filters.AppointmentInterpreterStatusFilterItem
import com.raltania.appointments.domain.dto.filters.CommunicationTypeFilterItems
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.TranslationType
import com.raltania.core.presentation.views.custom.FilterView

import io.reactivex.rxjava3.core.Single

class AppointmentsListInteractorImpl(
    private val appointmentsRepository: AppointmentsRepository,
    private val profileType: ProfileType
) : AppointmentsListInteractor {

    override fun loadInitial(
        actionRequiredFilterItems: List<FilterView.FilterItem>,
        appointmentStatusFilterItems: List<FilterView.FilterItem>,
        communicationTypeFilterItems: List<FilterView.FilterItem>,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> {
        // If either selection is empty, this returns a default-constructed PagingList, so the
        // repository is called only when both statuses and communication types are chosen.
        return if (
            appointmentStatusFilterItems.isNotEmpty() && communicationTypeFilterItems.isNotEmpty()
        ) {
            getAppointments(
                actionRequiredFilterItems = actionRequiredFilterItems,
                appointmentFilterItems = appointmentStatusFilterItems,
                communicationTypeFilterItems = communicationTypeFilterItems,
                page = 1,
                sortDirection = sortDirection
            )
        } else Single.just(PagingList())
    }

    private fun getAppointments(
        actionRequiredFilterItems: List<FilterView.FilterItem>,
        appointmentFilterItems: List<FilterView.FilterItem>,
        communicationTypeFilterItems: List<FilterView.FilterItem>,
        page: Int,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> {
        // Each communication-type item expands to several translation types, giving a list of
        // lists for mapFilterItemToIds to flatten. An item whose value is of another type fails
        // the cast with ClassCastException.
        val translationTypes: List<List<TranslationType>> = communicationTypeFilterItems.map {
            (it.value as CommunicationTypeFilterItems).translationTypes
        }

        return when (profileType) {
            ProfileType.CLIENT -> {
                val appointmentStatuses = appointmentFilterItems.map {
                    (it.value as AppointmentClientStatusFilterItems).appointmentStatuses
                }

                // Status and translation-type filters are sent as distinct id lists, or as null
                // when nothing is selected. The page size is fixed at 20.
                appointmentsRepository.getClientAppointments(
                    mapFilterItemToIds(appointmentStatuses) { it.id },
                    mapFilterItemToIds(translationTypes) { it.id },
                    page,
                    20,
                    sortDirection
                )
            }
            ProfileType.INTERPRETER -> {
                // These items are cast once and read twice, once for appointment statuses and once
                // for interpreter statuses.
                val interpreterStatusItems = appointmentFilterItems.map {
                    it.value as AppointmentInterpreterStatusFilterItem
                }
                val appointmentStatuses = interpreterStatusItems.map { it.appointmentStatuses }
                val actionRequiredIds = actionRequiredFilterItems
                    .map { (it.value as ActionRequiredStatuses).id }
                    .let { actionRequired ->
                        // Without an action-required filter, completed appointments fall back to NO_ACTION
                        if (actionRequired.isEmpty()) {
                            // With no action-required items and a status selection containing
                            // COMPLETED, the request carries [NO_ACTION.id]; without COMPLETED it
                            // carries an empty list. Unlike the other filters, this list is never
                            // null.
                            if (
                                appointmentStatuses.any {
                                    AppointmentStatus.COMPLETED in it
                                }
                            ) {
                                listOf(ActionRequiredStatuses.NO_ACTION.id)
                            } else emptyList()
                        } else actionRequired
                    }

                val interpreterStatuses = interpreterStatusItems.map {
                    it.appointmentInterpreterStatuses
                }

                appointmentsRepository.getInterpreterAppointments(
                    actionRequiredIds,
                    mapFilterItemToIds(appointmentStatuses) { it.id },
                    mapFilterItemToIds(interpreterStatuses) { it.id },
                    mapFilterItemToIds(translationTypes) { it.id },
                    page,
                    20,
                    sortDirection
                )
            }
        }
    }

    /**
     * Concatenates the inner lists in order, maps each element to an id and keeps the first
     * occurrence of each id, so [[A, B], [B, C]] with ids 1, 2, 2, 3 gives [1, 2, 3]. An empty
     * outer list returns null, which also keeps reduce from throwing on an empty collection. Inner
     * lists that are all empty give an empty list.
     */
    private fun <T> mapFilterItemToIds(
        filterItems: List<List<T>>,
        mapFunc: (T) -> Int
    ): List<Int>? {
        if (filterItems.isEmpty()) return null
        return filterItems
            .reduce { acc, list -> acc + list }
            .map { mapFunc.invoke(it) }
            .distinct()
    }

    /**
     * Requests pagingList.page + 1 with the same filters. Empty selections skip loadInitial's
     * check and reach the repository as null id lists.
     */
    override fun loadMore(
        actionRequiredFilterItems: List<FilterView.FilterItem>,
        appointmentStatusFilterItems: List<FilterView.FilterItem>,
        communicationTypeFilterItems: List<FilterView.FilterItem>,
        pagingList: PagingList<*>,
        sortDirection: SortDirection
    ): Single<PagingList<Appointment>> =
        getAppointments(
            actionRequiredFilterItems = actionRequiredFilterItems,
            appointmentFilterItems = appointmentStatusFilterItems,
            communicationTypeFilterItems = communicationTypeFilterItems,
            page = pagingList.page + 1,
            sortDirection = sortDirection
        )
}
