/*
 * Holds the screen state for the notes of one appointment and updates it as notes load, arrive and
 * get posted. Each load result passes through mapNotesResult, which reverses the item order. A
 * first page then replaces the list, while a load-more page goes in front of the current items.
 * Notes that arrive on the interactor's updates subject are added at the end, and a NotesRead
 * event for the appointment is sent back on that same subject. Every state change copies the
 * immutable state, and all Rx subscriptions are tied to the view model's lifetime through
 * disposeOnCleared.
 */
package com.raltania.notes.presentation.viewmodels

import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.LoadMoreItem
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.notes.R
import com.raltania.notes.domain.dto.NotesResult
import com.raltania.notes.domain.interactors.NotesListInteractor
import com.raltania.notes.presentation.states.NotesListState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

internal class NotesListViewModelImpl(
    private val notesListInteractor: NotesListInteractor,
    private val resourceProvider: ResourceProvider,
    private val screenProvider: ScreenProvider,
    private val appointmentId: Long,
) : BaseViewModel<NotesListState>(NotesListState()), NotesListViewModel {

    /**
     * PublishSubject does not replay, so only views subscribed at the time get a scroll request;
     * it is emitted after the first load, after a refresh and after each new note.
     */
    private val scrollToBottomEventSubject = PublishSubject.create<Unit>()

    /**
     * Order of steps: start the first load, then subscribe to the hub, and only after that
     * announce NotesRead. The hub subscription already exists when that event is sent, though its
     * else branch ignores NotesRead.
     */
    override fun setup() {
        (
            notesListInteractor
                .loadInitial(appointmentId)
                .map(::mapNotesResult)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePlaceholderLoading(true) }
                .doOnTerminate { updatePlaceholderLoading(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = {
                        handleNotesList(it)
                        scrollToBottomEventSubject.onNext(Unit)
                    },
                )
        ).disposeOnCleared()

        // The same subject is read for incoming events and written with NotesRead, so this view
        // model is both a consumer and a producer on it.
        val updatesHubSubject = notesListInteractor.updatesSubject

        (
            updatesHubSubject
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = { log(it) },
                    onNext = {
                        when (it) {
                            is UpdatesHubEvent.NewNoteCreated -> {
                                // Copies the current items into a mutable list so the new note can
                                // be added at the end without touching the list held in state.
                                val list = state.pagingList.items.toMutableList()
                                list.add(it.note)

                                // Goes through handleNotesList so the empty state is worked out
                                // again; the list now has at least one item, so the state view is
                                // hidden.
                                handleNotesList(
                                    notesResult = NotesResult(
                                        accountUniqueId = state.accountUniqueId,
                                        pagingList = state.pagingList.copy(
                                            items = list,
                                        ),
                                    ),
                                )

                                // Sending this from inside onNext calls onNext again on the same
                                // subject, and that nested call ends in the else branch.
                                updatesHubSubject.onNext(
                                    UpdatesHubEvent.NotesRead(appointmentId = appointmentId),
                                )

                                scrollToBottomEventSubject.onNext(Unit)
                            }
                            else -> Unit
                        }
                    },
                )
        ).disposeOnCleared()

        // Mark the appointment's notes as read
        updatesHubSubject.onNext(UpdatesHubEvent.NotesRead(appointmentId = appointmentId))
    }

    /**
     * asReversed gives a reversed view of the items; for example, [a, b, c] becomes [c, b, a].
     * page and totalPages are carried over unchanged by copy.
     */
    private fun mapNotesResult(
        notesResult: NotesResult,
    ): NotesResult {
        return NotesResult(
            accountUniqueId = notesResult.accountUniqueId,
            pagingList = notesResult.pagingList.copy(
                items = notesResult.pagingList.items.asReversed(),
            ),
        )
    }

    private fun updatePlaceholderLoading(
        isVisible: Boolean,
    ) {
        state = state.copy(
            loadingPlaceholderIsVisible = isVisible,
        )
    }

    /**
     * Replaces the account id, the empty or filled state view and the whole paging list, in that
     * order, from a single result.
     */
    private fun handleNotesList(
        notesResult: NotesResult,
    ) {
        updateAccountId(notesResult.accountUniqueId)
        updateEmptyState(notesResult.pagingList.items)
        updatePagingList(notesResult.pagingList)
    }

    private fun updateAccountId(
        accountUniqueId: String,
    ) {
        state = state.copy(
            accountUniqueId = accountUniqueId,
        )
    }

    /**
     * An empty list shows the notes icon with the no_notes text. Any other list hides the state
     * view and resets its image and title to the ic_none and none resources.
     */
    private fun updateEmptyState(
        callDataList: List<ListItem>,
    ) {
        if (callDataList.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = R.drawable.notes_ic_note,
                stateViewTitle = resourceProvider.getString(R.string.no_notes),
            )
        } else {
            state = state.copy(
                stateViewIsVisible = false,
                stateViewImageRes = R.drawable.ic_none,
                stateViewTitle = resourceProvider.getString(R.string.none),
            )
        }
    }

    private fun updatePagingList(
        pagingList: PagingList<ListItem>,
    ) {
        state = state.copy(
            pagingList = pagingList,
        )
    }

    /**
     * The base handling runs first. The error empty state is then shown only when no items are
     * loaded, so notes already on screen stay visible after a failed load.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)

        updateErrorState()
    }

    private fun updateErrorState() {
        if (state.pagingList.items.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = R.drawable.notes_ic_note,
                stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update),
            )
        }
    }

    /**
     * The loadingMoreIsVisible check blocks a second request while one is running. The paging list
     * passed in is read before doOnSubscribe runs, so it does not yet hold LoadMoreItem.
     */
    override fun onLoadMore() {
        if (state.pagingList.isLoadMoreAvailable() && !state.loadingMoreIsVisible) {
            (
                notesListInteractor
                    .loadMore(
                        appointmentId = appointmentId,
                        pagingList = state.pagingList,
                    )
                    .map(::mapNotesResult)
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updateLoadingMore(true) }
                    .doOnTerminate { updateLoadingMore(false) }
                    .subscribeBy(
                        onError = ::handleError,
                        onSuccess = ::handleLoadMore,
                    )
            ).disposeOnCleared()
        }
    }

    /**
     * Adds LoadMoreItem at the end when loading starts and takes one copy of it out when loading
     * ends. doOnTerminate runs before the result reaches subscribeBy, so the item is gone before
     * handleLoadMore merges the new page.
     */
    private fun updateLoadingMore(
        isLoading: Boolean,
    ) {
        state = state.copy(
            pagingList = state.pagingList.copy(
                items = if (isLoading) {
                    state.pagingList.items + LoadMoreItem
                } else {
                    state.pagingList.items - LoadMoreItem
                },
            ),
            loadingMoreIsVisible = isLoading,
        )
    }

    /**
     * The new page goes in front of the current items; for example, current [n3, n4] and a page of
     * [n1, n2] give [n1, n2, n3, n4]. page and totalPages come from the result, and the empty
     * state is not worked out again here.
     */
    private fun handleLoadMore(
        notesResult: NotesResult,
    ) {
        updateAccountId(notesResult.accountUniqueId)
        state = state.copy(
            pagingList = state.pagingList.copy(
                items = notesResult.pagingList.items + state.pagingList.items,
                page = notesResult.pagingList.page,
                totalPages = notesResult.pagingList.totalPages,
            ),
        )
    }

    /**
     * Works like the first load in setup, but drives the refresh indicator instead of the
     * placeholder, and it replaces the whole list, including pages loaded earlier.
     */
    override fun onRefresh() {
        (
            notesListInteractor
                .loadInitial(appointmentId)
                .map(::mapNotesResult)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onSuccess = {
                        handleNotesList(it)
                        scrollToBottomEventSubject.onNext(Unit)
                    },
                )
        ).disposeOnCleared()
    }

    private fun updateRefreshLoading(
        isVisible: Boolean,
    ) {
        state = state.copy(
            loadingRefreshIsVisible = isVisible,
        )
    }

    /**
     * hide() stops callers from casting back to the subject and sending their own events.
     */
    override val scrollToBottomObservable: Observable<Unit> get() {
        return scrollToBottomEventSubject.hide()
    }

    override fun onNoteTextChanged(note: String) {
        updateNoteText(message = note)
    }

    private fun updateNoteText(
        message: String,
    ) {
        state = state.copy(
            newNoteText = message,
        )
    }

    /**
     * router comes from BaseViewModel; the detail screen is built for this view model's
     * appointmentId.
     */
    override fun onInfoClicked() {
        router.navigateTo(screen = screenProvider.provideAppointmentDetailScreen(appointmentId = appointmentId))
    }

    /**
     * The blank check trims the text, but the untrimmed text is what gets posted. The text is
     * cleared only on completion, so after an error the typed note is kept. The posted note is not
     * added to the list here.
     */
    override fun postNote() {
        if (state.newNoteText.trim().isNotEmpty()) {
            (
                notesListInteractor
                    .postNote(appointmentId = appointmentId, note = state.newNoteText)
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe { updateButtonLoading(true) }
                    .doOnTerminate { updateButtonLoading(false) }
                    .subscribeBy(
                        onError = ::handleError,
                        onComplete = { updateNoteText("") },
                    )
            ).disposeOnCleared()
        }
    }

    /**
     * Toggles the post button's progress flag for the time the postNote request is running.
     */
    private fun updateButtonLoading(
        isLoading: Boolean,
    ) {
        state = state.copy(loadingPostIsVisible = isLoading)
    }
}
