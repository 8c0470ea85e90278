/*
 * Drives a list of quick dials. It loads them on setup and loads them again each time the
 * interactor's membership stream emits. The load call only signals completion, so the list is read
 * from the interactor afterwards and copied into state together with the empty-state view fields.
 * A full load empties the list and sets `isLoading`. A refresh sets only `isRefreshing` and keeps
 * the current list on screen until new data arrives. Errors keep any list already shown and switch
 * to the error view only when nothing is listed.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.QuickDialsListInteractor
import com.raltania.caller.navigation.CallerPublicScreen
import com.raltania.caller.presentation.states.QuickDialsListState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

internal class QuickDialsListViewModelImpl(
    val dialInteractor: DialInteractor,
    private val quickDialsListInteractor: QuickDialsListInteractor,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel<QuickDialsListState>(
    initialState = QuickDialsListState()
), QuickDialsListViewModel {

    override fun setup() {
        quickDialsListInteractor.getMembershipObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::handleError,
                onNext = {
                    handleMembershipUpdate()
                }
            )
            .disposeOnCleared()

        // The first load starts right after the membership subscription, independently of any
        // emission from that stream.
        loadQuickDials()
    }

    private fun handleMembershipUpdate() {
        loadQuickDials()
    }

    private fun loadQuickDials() {
        quickDialsListInteractor.loadQuickDials()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                // Emptying the list here means a failed full load leaves an empty list, which lets
                // `updateErrorState` show its error view.
                state = state.copy(
                    isLoading = true,
                    quickDials = emptyList()
                )
            }
            .doOnTerminate {
                state = state.copy(isLoading = false)
            }
            .subscribeBy(
                onError = ::handleError,
                onComplete = ::handleQuickDials
            )
            .disposeOnCleared()
    }

    private fun handleQuickDials() {
        // The load itself carries no data; the list is read from the interactor only after it
        // completes.
        val getQuickDials = quickDialsListInteractor.getQuickDials()
        updateEmptyState(getQuickDials)
        updateQuickDials(getQuickDials)
    }

    override fun onItemClicked(item: QuickDial) {
        router.navigateTo(CallerPublicScreen.QuickDialDetailsScreen(item))
    }

    /**
     * Unlike `loadQuickDials`, this keeps the current list, so a failed refresh leaves the old
     * items visible.
     */
    override fun onRefresh() {
        quickDialsListInteractor.loadQuickDials()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateRefreshLoading(isLoading = true)
            }
            .doOnTerminate {
                updateRefreshLoading(isLoading = false)
            }
            .subscribeBy(
                onError = ::handleError,
                onComplete = ::handleQuickDials
            )
            .disposeOnCleared()
    }

    private fun updateRefreshLoading(isLoading: Boolean) {
        state = state.copy(isRefreshing = isLoading)
    }

    private fun updateQuickDials(quickDials: List<QuickDial>) {
        state = state.copy(quickDials = quickDials)
    }

    private fun updateEmptyState(quickDials: List<QuickDial>) {
        if (quickDials.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = R.drawable.ic_search_big,
                stateViewTitle = resourceProvider.getString(R.string.caller_no_quick_dials)
            )
        } else {
            // For a non-empty list the state view is hidden and given neutral image and title
            // resources.
            state = state.copy(
                stateViewIsVisible = false,
                stateViewImageRes = R.drawable.ic_none,
                stateViewTitle = resourceProvider.getString(R.string.none)
            )
        }
    }

    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        // The base handling runs first; after it, the state view changes only if no items are
        // listed.
        updateErrorState()
    }

    private fun updateErrorState() {
        if (state.quickDials.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewImageRes = R.drawable.ic_search_big,
                stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update)
            )
        }
    }
}
