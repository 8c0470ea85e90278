/*
 * Builds paged expense list requests for the repository from search text and selected filters.
 * Initial load, search and refresh all ask for page 1 with 20 items. Initial load differs only in
 * sending no search text. loadMore asks for the page after the one in the given list. Filters
 * collapse to at most one id before each request.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.domain.dto.AppointmentExpense

import io.reactivex.rxjava3.core.Single

private const val DEFAULT_PAGE_SIZE = 20
private const val DEFAULT_PAGE = 1

class AppointmentExpensesListInteractorImpl(
	private val expensesRepository: ExpensesRepository
) : AppointmentExpensesListInteractor {
	override fun loadInitial(filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>> {
		return expensesRepository.getAppointmentExpenses(
			null,
			mapFilterItemsToIds(filterItems),
			DEFAULT_PAGE,
			DEFAULT_PAGE_SIZE
		)
	}

	/**
	 * More than one selected filter sends null, the same as none. A single filter sends its value,
	 * which must be an Int or the cast throws ClassCastException. Examples: [7] gives 7, [7, 9]
	 * gives null, and [] gives null.
	 */
	private fun mapFilterItemsToIds(filterItems: List<FilterView.FilterItem>): Int? {
		return if (filterItems.size > 1) {
			null
		} else {
			filterItems.takeIf { it.isNotEmpty() }?.map { it.value as Int }?.first()
		}
	}

	override fun search(searchText: String, filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>> {
		return expensesRepository.getAppointmentExpenses(
			searchText,
			mapFilterItemsToIds(filterItems),
			DEFAULT_PAGE,
			DEFAULT_PAGE_SIZE
		)
	}

	/**
	 * Refresh is identical to search: it restarts at page 1 rather than reloading the pages
	 * already shown.
	 */
	override fun refresh(searchText: String, filterItems: List<FilterView.FilterItem>): Single<PagingList<AppointmentExpense>> {
		return expensesRepository.getAppointmentExpenses(
			searchText,
			mapFilterItemsToIds(filterItems),
			DEFAULT_PAGE,
			DEFAULT_PAGE_SIZE
		)
	}

	override fun isLoadMoreAvailable(pagingList: PagingList<*>): Boolean {
		// More pages remain whenever page differs from totalPages. For example, page 2 of 5 gives
		// true and page 5 of 5 gives false.
		return pagingList.page != pagingList.totalPages
	}

	override fun loadMore(
		searchText: String,
		filterItems: List<FilterView.FilterItem>,
		pagingList: PagingList<*>
	): Single<PagingList<AppointmentExpense>> {
		// The next page number comes from the list passed in, so passing an older list requests a
		// page that was already loaded.
		return expensesRepository.getAppointmentExpenses(
			searchText,
			mapFilterItemsToIds(filterItems),
			pagingList.page + 1,
			DEFAULT_PAGE_SIZE
		)
	}
}
