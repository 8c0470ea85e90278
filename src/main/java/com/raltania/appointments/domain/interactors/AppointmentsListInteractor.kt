/*
 * Contract for paged appointment list loading. loadInitial takes the three filter selections and a
 * sort direction and returns a PagingList of appointments. loadMore takes the same inputs plus the
 * already-loaded PagingList, which may hold any element type.
 */
package com.raltania.appointments.domain.interactors

import com.raltania.appointments.domain.dto.Appointment
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.views.custom.FilterView.FilterItem
import io.reactivex.rxjava3.core.Single

interface AppointmentsListInteractor {

    fun loadInitial(
        actionRequiredFilterItems: List<FilterItem>,
        appointmentStatusFilterItems: List<FilterItem>,
        communicationTypeFilterItems: List<FilterItem>,
        sortDirection: SortDirection,
    ): Single<PagingList<Appointment>>

    fun loadMore(
        actionRequiredFilterItems: List<FilterItem>,
        appointmentStatusFilterItems: List<FilterItem>,
        communicationTypeFilterItems: List<FilterItem>,
        pagingList: PagingList<*>,
        sortDirection: SortDirection,
    ): Single<PagingList<Appointment>>
}
