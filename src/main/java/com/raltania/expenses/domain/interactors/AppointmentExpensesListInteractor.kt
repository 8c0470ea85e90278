/*
 * Defines the paged, filtered expense list operations. Initial load, search and refresh each
 * produce a fresh result. loadMore continues from a list obtained earlier, and isLoadMoreAvailable
 * tells whether that list has further pages.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.expenses.domain.dto.AppointmentExpense

import io.reactivex.rxjava3.core.Single

interface AppointmentExpensesListInteractor {
	fun loadInitial(filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>>

	fun search(searchText: String, filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>>

	fun refresh(searchText: String, filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>>

	/**
	 * Takes the most recent PagingList so its position can be compared with the total page count.
	 */
	fun isLoadMoreAvailable(pagingList: PagingList<*>): Boolean

	/**
	 * The same search text and filters used for the earlier pages should be passed, so the next
	 * page continues the same query.
	 */
	fun loadMore(searchText: String, filterItems: List<FilterView.FilterItem>, pagingList: PagingList<*>): Single<PagingList<AppointmentExpense>>
}
