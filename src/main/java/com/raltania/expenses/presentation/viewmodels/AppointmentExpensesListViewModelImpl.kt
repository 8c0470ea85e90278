/*
 * Drives a paged, filterable, searchable list of appointment expenses by turning interactor
 * results into new copies of AppointmentExpensesListState. setup does the first load behind a
 * placeholder spinner. Search, refresh and filter changes dispose any list or load-more request
 * still in flight, then reload behind the refresh spinner. onLoadMore appends further pages using
 * the search text of the list currently shown. Every request is subscribed with subscribeOnIO and
 * observed with observeOnMain. listDisposable, loadMoreDisposable and loadedSearchText carry the
 * state shared between these calls.
 */
package com.raltania.expenses.presentation.viewmodels

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.LoadMoreItem
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.custom.FilterView.FilterItem
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.expenses.R as ExpensesR
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.AppointmentExpensesFilterItem
import com.raltania.expenses.domain.interactors.AppointmentExpensesListInteractor
import com.raltania.expenses.navigation.ExpensesScreen
import com.raltania.expenses.presentation.states.AppointmentExpensesListState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The initial state is built before the instance exists, so its filter items come from a companion
 * function rather than from instance members.
 */
class AppointmentExpensesListViewModelImpl(
    private val appointmentExpensesListInteractor: AppointmentExpensesListInteractor,
    private val resourceProvider: ResourceProvider
) :
    BaseViewModel<AppointmentExpensesListState>(
        AppointmentExpensesListState(
            filterItems = getInitialAppointmentExpensesFilterItems(resourceProvider)
        )
    ),
    AppointmentExpensesListViewModel {

    private companion object {
        /**
         * Minimum query length that starts a search; shorter non-empty text only updates
         * state.searchText.
         */
        private const val SEARCH_SYMBOLS_THRESHOLD = 3

        /**
         * Each AppointmentExpensesFilterItem value becomes a checked FilterItem with its localized
         * title and id, so checkedFilterItems starts out holding all of them.
         */
        fun getInitialAppointmentExpensesFilterItems(resourceProvider: ResourceProvider): List<FilterItem> {
            return AppointmentExpensesFilterItem.values().map {
                FilterItem(true, resourceProvider.getString(it.titleRes), it.id)
            }
        }
    }

    /**
     * The first load shows the placeholder, not the refresh spinner. Its subscription is not kept
     * in listDisposable, so onSearchTextChanged and onRefresh do not dispose it.
     */
    override fun setup() {
        appointmentExpensesListInteractor.loadInitial(checkedFilterItems)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(true) }
            .doOnTerminate { updatePlaceholderLoading(false) }
            .subscribeBy(onError = ::handleError, onSuccess = ::handleAppointmentExpensesList)
            .disposeOnCleared()
    }

    /**
     * Recomputed from the current state on every read, so each request uses the filters checked at
     * the moment it is built.
     */
    private val checkedFilterItems: List<FilterItem>
        get() = state.filterItems.filter { it.isChecked }

    /**
     * Replaced by each search or refresh, which first disposes the previous one.
     */
    private var listDisposable: Disposable? = null
    private var loadMoreDisposable: Disposable? = null
    /**
     * Search text of the list now on screen, which onLoadMore sends instead of the text currently
     * typed.
     */
    private var loadedSearchText: String = ""

    private fun updatePlaceholderLoading(isVisible: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isVisible)
    }

    /**
     * setup passes no searchText, so loadedSearchText becomes empty and the plain empty-list
     * message is used.
     */
    private fun handleAppointmentExpensesList(
        appointmentExpensesList: PagingList<AppointmentExpense>,
        searchText: String? = null
    ) {
        // Load more pages through the query of the list on screen, not the text typed since.
        loadedSearchText = searchText.orEmpty()
        // The empty state is worked out from the fetched items before pagingList is replaced. The
        // replaced list drops any LoadMoreItem.
        updateEmptyState(appointmentExpensesList.items, searchText)
        updatePagingList(appointmentExpensesList)
    }

    private fun updateEmptyState(
        appointmentExpensesList: List<AppointmentExpense>,
        searchText: String? = null
    ) {
        // Example: no results for "abc" gives a title formatted with "abc"; no results with null
        // or empty text gives no_appointments; any results hide the state view.
        if (appointmentExpensesList.isEmpty() && !searchText.isNullOrEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = ExpensesR.drawable.expenses_ic_expense,
                stateViewTitle = resourceProvider.getString(
                    ExpensesR.string.no_appointments_found_for,
                    searchText
                )
            )
        } else if (appointmentExpensesList.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = ExpensesR.drawable.expenses_ic_expense,
                stateViewTitle = resourceProvider.getString(ExpensesR.string.no_appointments)
            )
        } else {
            state = state.copy(
                stateViewIsVisible = false,
                stateViewImageRes = ExpensesR.drawable.ic_none,
                stateViewTitle = resourceProvider.getString(ExpensesR.string.none)
            )
        }
    }

    private fun updatePagingList(pagingList: PagingList<AppointmentExpense>) {
        // Stored as a PagingList<ListItem> so that updateLoadingMore can add LoadMoreItem to the
        // same item list.
        state = state.copy(pagingList = pagingList as PagingList<ListItem>)
    }

    /**
     * Base handling runs first; the error message is then shown only when no items are on screen.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        updateErrorState()
    }

    private fun updateErrorState() {
        // A failed refresh or load-more over an existing list keeps that list visible.
        if (state.pagingList.items.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = ExpensesR.drawable.expenses_ic_expense,
                stateViewTitle = resourceProvider.getString(ExpensesR.string.error_empty_state_list_update)
            )
        }
    }

    /**
     * Example: typing "ab" only stores the text, while "abc" or clearing the field cancels both
     * pending requests and searches again.
     */
    override fun onSearchTextChanged(searchText: String) {
        state = state.copy(searchText = searchText)
        // Search only once enough symbols are typed, or when the query is cleared
        if (searchText.length >= SEARCH_SYMBOLS_THRESHOLD || searchText.isEmpty()) {
            listDisposable?.dispose()
            loadMoreDisposable?.dispose()
            listDisposable = appointmentExpensesListInteractor.search(searchText, checkedFilterItems)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = { handleAppointmentExpensesList(it, searchText) }
                )
                .disposeOnCleared()
        }
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isVisible)
    }

    /**
     * Hiding clears state.searchText but starts no reload, so the list still shows the last
     * results.
     */
    override fun onHideSearch() = onSearchVisibilityChanged(false)

    /**
     * Showing the search keeps any previous text.
     */
    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        state = state.copy(
            searchText = if (isVisible) state.searchText else "",
            searchVisible = isVisible
        )
    }

    /**
     * Only the expanded flag is stored; filterTag is not used.
     */
    override fun onFilterToggled(isExpanded: Boolean, filterTag: String?) {
        state = state.copy(filterIsExpanded = isExpanded)
    }

    override fun onFilterItemChanged(
        filterItem: FilterItem,
        position: Int,
        isChecked: Boolean,
        filterTag: String?
    ) {
        // The list is copied and then changed, so the old state's filterItems is not mutated.
        state =
            state.copy(filterItems = getItemsWithFilterUpdate(
                state.filterItems,
                filterItem,
                position,
                isChecked
            ))
        // Reloads with the new filters and the current state.searchText, even when that text is
        // shorter than SEARCH_SYMBOLS_THRESHOLD.
        onRefresh()
    }

    private fun getItemsWithFilterUpdate(
        filterItems: List<FilterItem>,
        filterItem: FilterItem,
        position: Int,
        isChecked: Boolean
    ) = filterItems.toMutableList().apply {
        // position must be a valid index or set throws; the passed filterItem, not the element
        // already at position, is what gets stored.
        this[position] = filterItem.copy(isChecked = isChecked)
    }

    override fun onItemClicked(item: AppointmentExpense) {
        router.navigateTo(ExpensesScreen.AppointmentExpenseDetailScreen(item.id))
    }

    override fun onLoadMore() {
        // loadingMoreIsVisible serves as the in-flight flag, so repeated scroll callbacks start at
        // most one request.
        if (state.pagingList.isLoadMoreAvailable() && !state.loadingMoreIsVisible) {
            // state.pagingList is read before subscribing, so the marker added in doOnSubscribe is
            // not part of what is sent. Disposal by a search or refresh skips doOnTerminate, so
            // doOnDispose clears the marker and the flag.
            loadMoreDisposable = appointmentExpensesListInteractor.loadMore(
                searchText = loadedSearchText,
                filterItems = checkedFilterItems,
                pagingList = state.pagingList
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoadingMore(true) }
                .doOnTerminate { updateLoadingMore(false) }
                .doOnDispose { updateLoadingMore(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = ::handleLoadMore
                )
                .disposeOnCleared()
        }
    }

    private fun updateLoadingMore(isVisible: Boolean) {
        // Adding appends LoadMoreItem at the end; subtracting removes its first occurrence and
        // leaves a list without it unchanged.
        state = state.copy(
            pagingList = state.pagingList.copy(
                items = if (isVisible) state.pagingList.items + LoadMoreItem
                else state.pagingList.items - LoadMoreItem
            ),
            loadingMoreIsVisible = isVisible
        )
    }

    /**
     * doOnTerminate has already removed the marker. Example: 20 shown plus a 20-item page gives 40
     * items, with page and totalPages taken from the response.
     */
    private fun handleLoadMore(pagingList: PagingList<AppointmentExpense>) {
        state = state.copy(
            pagingList = state.pagingList.copy(
                items = state.pagingList.items + pagingList.items,
                page = pagingList.page,
                totalPages = pagingList.totalPages
            )
        )
    }

    override fun onRefresh() {
        // Captured now so that the result is handled with this text even if the field changes
        // before it arrives.
        val searchText = state.searchText
        listDisposable?.dispose()
        loadMoreDisposable?.dispose()
        listDisposable = appointmentExpensesListInteractor.refresh(searchText, checkedFilterItems)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateRefreshLoading(true) }
            .doOnTerminate { updateRefreshLoading(false) }
            .subscribeBy(
                onError = ::handleError,
                onSuccess = { handleAppointmentExpensesList(it, searchText) }
            )
            .disposeOnCleared()
    }
}
