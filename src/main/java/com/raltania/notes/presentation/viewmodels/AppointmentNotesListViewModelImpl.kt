/*
 * Drives the appointment notes list screen by turning interactor results into immutable
 * AppointmentNotesListState copies. setup loads the first page. Search, refresh and sort changes
 * replace the whole paging list, while load-more appends pages to it. Every request runs on the IO
 * scheduler, delivers on main, and flips a loading flag in doOnSubscribe and doOnTerminate. All
 * subscriptions are registered with disposeOnCleared, and the shared state also feeds the next
 * request's search text, sort order and paging position.
 */
package com.raltania.notes.presentation.viewmodels

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.LoadMoreItem
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.notes.R
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.domain.dto.AppointmentNoteSortBy
import com.raltania.notes.domain.interactors.AppointmentNotesListInteractor
import com.raltania.notes.navigation.NotesPublicScreen
import com.raltania.notes.presentation.states.AppointmentNotesListState
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class AppointmentNotesListViewModelImpl(
    private val appointmentNotesListInteractor: AppointmentNotesListInteractor,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<AppointmentNotesListState>(AppointmentNotesListState()),
    AppointmentNotesListViewModel {

    /**
     * Holds the latest search subscription so the next keystroke can cancel it before it can
     * overwrite newer results.
     */
    private var searchDisposable: Disposable? = null

    /**
     * Uses the placeholder flag rather than the refresh flag. Passes no search text, so an empty
     * first page shows the generic empty message.
     */
    override fun setup() {
        (
            appointmentNotesListInteractor
                .loadInitial(sortBy = state.sortBy)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePlaceholderLoading(true) }
                .doOnTerminate { updatePlaceholderLoading(false) }
                .subscribeBy(
                    onSuccess = this::handleAppointmentNotesList,
                    onError = this::handleError
                )
        ).disposeOnCleared()
    }

    private fun updatePlaceholderLoading(isPlaceholderLoading: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isPlaceholderLoading)
    }

    /**
     * Replaces the whole paging list, unlike handleLoadMore, which appends to it.
     */
    private fun handleAppointmentNotesList(
        appointmentNotesList: PagingList<AppointmentNote>,
        searchText: String? = null
    ) {
        updateEmptyState(appointmentNotesList.items, searchText)
        updatePagingList(appointmentNotesList)
    }

    private fun updateEmptyState(
        appointmentNotesList: List<AppointmentNote>,
        searchText: String? = null
    ) {
        // A search that matches nothing names the query in the title. An empty list without a
        // query gets the generic message. Any items hide the state view. A query of spaces counts
        // as non-empty here.
        when {
            searchText?.isNotEmpty() == true && appointmentNotesList.isEmpty() ->
                state = state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.notes_ic_note,
                    stateViewTitle = resourceProvider
                        .getString(R.string.no_appointments_found_for, searchText)
                )
            appointmentNotesList.isEmpty() ->
                state = state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.notes_ic_note,
                    stateViewTitle = resourceProvider.getString(R.string.no_appointments)
                )
            else ->
                state = state.copy(
                    stateViewIsVisible = false,
                    stateViewImageRes = R.drawable.ic_none,
                    stateViewTitle = resourceProvider.getString(R.string.none)
                )
        }
    }

    private fun updatePagingList(pagingList: PagingList<AppointmentNote>) {
        state = state.copy(pagingList = pagingList as PagingList<ListItem>)
    }

    /**
     * Runs the base handling first, then possibly shows the error state view.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        updateErrorState()
    }

    private fun updateErrorState() {
        // The error view shows only when nothing is loaded yet, so a failed refresh or load-more
        // leaves the existing items on screen.
        if (state.pagingList.items.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = R.drawable.notes_ic_note,
                stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update)
            )
        }
    }

    /**
     * The text is stored first so later onLoadMore and onRefresh calls reuse it.
     */
    override fun onSearchTextChanged(searchText: String) {
        state = state.copy(searchText = searchText)

        // Cancelling the previous request keeps a slower earlier search from landing after the
        // current one.
        searchDisposable?.dispose()
        (
            appointmentNotesListInteractor
                .search(searchText, state.sortBy)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .subscribeBy(
                    onSuccess = { handleAppointmentNotesList(it, searchText) },
                    onError = this::handleError
                )
                .also { searchDisposable = it }
        ).disposeOnCleared()
    }

    private fun updateRefreshLoading(isRefreshLoading: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isRefreshLoading)
    }

    override fun onSearchVisibilityChanged(isVisible: Boolean) {
        state = state.copy(searchVisible = isVisible)
    }

    override fun onSortByClicked() {
        // The new sort must be in state before onRefresh reads state.sortBy.
        state = state.copy(sortBy = getNextSortBy())
        onRefresh()
    }

    // Cycles through the sort options, wrapping around after the last one
    private fun getNextSortBy(): AppointmentNoteSortBy {
        // With three values, for example, index 2 gives (2 + 1).mod(3) = 0, the first value. If
        // the current value is not found, indexOf gives -1, so the result is index 0.
        val aois = AppointmentNoteSortBy.values()
        return aois[(aois.indexOf(state.sortBy) + 1).mod(aois.size)]
    }

    override fun onLoadMore() {
        // Skipped when the list reports no further pages, or while a load is still in flight,
        // since loadingMoreIsVisible is set in doOnSubscribe.
        if (state.pagingList.isLoadMoreAvailable() && !state.loadingMoreIsVisible) {
            (
                appointmentNotesListInteractor
                    .loadMore(
                        searchText = state.searchText,
                        sortBy = state.sortBy,
                        pagingList = state.pagingList
                    )
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updateLoadingMore(true) }
                    .doOnTerminate { updateLoadingMore(false) }
                    .subscribeBy(
                        onSuccess = this::handleLoadMore,
                        onError = this::handleError
                    )
            ).disposeOnCleared()
        }
    }

    /**
     * Adds the LoadMoreItem row at the end while loading and removes it afterwards. Because a
     * Single runs doOnTerminate before delivering onSuccess, the row is gone before handleLoadMore
     * appends the new page.
     */
    private fun updateLoadingMore(isLoadingMore: Boolean) {
        val pagingList = state.pagingList
        state = state.copy(
            pagingList = pagingList.copy(
                items = if (isLoadingMore) pagingList.items + LoadMoreItem
                else pagingList.items - LoadMoreItem
            ),
            loadingMoreIsVisible = isLoadingMore
        )
    }

    /**
     * Keeps the existing list and copies only page and totalPages from the response, so the next
     * isLoadMoreAvailable check uses the newest page numbers.
     */
    private fun handleLoadMore(pagingList: PagingList<AppointmentNote>) {
        state = state.copy(
            pagingList = state.pagingList.copy(
                items = state.pagingList.items + pagingList.items,
                page = pagingList.page,
                totalPages = pagingList.totalPages
            )
        )
    }

    override fun onItemClicked(item: AppointmentNote) {
        router.navigateTo(NotesPublicScreen.AppointmentNotesScreen(item.id))
    }

    override fun onRefresh() {
        // Captured now so the empty-state message names the query that was actually sent, even if
        // the search text changes before the result arrives.
        val searchText = state.searchText

        (
            appointmentNotesListInteractor
                .refresh(state.searchText, state.sortBy)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .subscribeBy(
                    onSuccess = { handleAppointmentNotesList(it, searchText) },
                    onError = this::handleError
                )
        ).disposeOnCleared()
    }
}
