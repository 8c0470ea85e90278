/*
 * Drives the call-log screen: loads pages of past calls through CallLogInteractor, mirrors each
 * loading phase into CallLogState, and redials a tapped call through DialInteractor. setup starts
 * the first load and a subscription that keeps callIsLoading in step with the dial interactor's
 * starting-call stream. Scrolling appends the next page, while swipe-refresh replaces the list. A
 * tap stores the call's parameters in state and asks for permissions, and onPermissionGranted
 * reads them back to validate and start the call, so setupPermissionsRequester must run before the
 * first tap.
 */
package com.raltania.calllog.presentation.viewmodels

import androidx.fragment.app.FragmentActivity

import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.presentation.viewmodels.AbsCallActionViewModel
import com.raltania.calllog.R
import com.raltania.calllog.domain.dto.CallData
import com.raltania.calllog.domain.interactors.CallLogInteractor
import com.raltania.calllog.presentation.states.CallLogState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.raltania.core.presentation.list.LoadMoreItem
import com.raltania.core.presentation.permissions.RecordPermissionsRequester
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain

import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

/**
 * The initial state copies dialInteractor.isStartingCall, so a call that is already being started
 * when the screen opens shows as loading before the stream emits.
 */
class CallLogViewModelImpl(
    private val callLogInteractor: CallLogInteractor,
    callRedialInteractor: CallRedialInteractor,
    private val dialInteractor: DialInteractor,
    override val profileType: ProfileType,
    private val resourceProvider: ResourceProvider
) : AbsCallActionViewModel<CallLogState>(
    callRedialInteractor = callRedialInteractor,
    dialInteractor = dialInteractor,
    resourceProvider = resourceProvider,
    initialState = CallLogState(callIsLoading = dialInteractor.isStartingCall)
), CallLogViewModel,
    RecordPermissionsRequester.OnPermissionRequestListener {

    private val logTag = "CallLogViewModelImpl"

    /**
     * Set only by setupPermissionsRequester; as a lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recordPermissionsRequester: RecordPermissionsRequester

    override fun setup() {
        // The first load shows the full-screen placeholder; onRefresh loads the same data behind
        // the swipe-refresh spinner instead.
        callLogInteractor.loadInitial()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(true) }
            .doOnTerminate { updatePlaceholderLoading(false) }
            .subscribeBy(onError = ::handleError, onSuccess = ::handleCallDataList)
            .disposeOnCleared()

        subscribeToCallStarting()
    }

    private fun updatePlaceholderLoading(isVisible: Boolean) {
        setState(state.copy(loadingPlaceholderIsVisible = isVisible))
    }

    private fun subscribeToCallStarting() {
        // Errors here are only logged, not passed to handleError, so they never change the state
        // view.
        dialInteractor.isStartingCallObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = { Timber.e(it, "[$logTag]") },
                onNext = ::updateLoading
            ).disposeOnCleared()
    }

    private fun updateLoading(isLoading: Boolean) {
        setState(state.copy(callIsLoading = isLoading))
    }

    /**
     * A loaded first page replaces the whole list, so a refresh drops pages appended earlier; the
     * empty check looks only at the new items.
     */
    private fun handleCallDataList(callDataList: PagingList<CallData>) {
        updateEmptyState(callDataList.items)
        updatePagingList(callDataList)
    }

    /**
     * An empty result shows the no-calls view; otherwise the view is hidden and its image and
     * title are reset to the none resources, which also clears earlier error text.
     */
    private fun updateEmptyState(callDataList: List<CallData>) {
        setState(
            if (callDataList.isEmpty()) {
                state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.call_log_ic_call_empty,
                    stateViewTitle = resourceProvider.getString(R.string.no_calls)
                )
            } else {
                state.copy(
                    stateViewIsVisible = false,
                    stateViewImageRes = R.drawable.ic_none,
                    stateViewTitle = resourceProvider.getString(R.string.none)
                )
            }

        )
    }

    private fun updatePagingList(pagingList: PagingList<CallData>) {
        setState(state.copy(pagingList = pagingList as PagingList<ListItem>))
    }

    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        updateErrorState()
    }

    /**
     * If rows are already listed, the list stays as it is; only an empty list switches to the
     * error state view.
     */
    private fun updateErrorState() {
        if (state.pagingList.items.isEmpty()) {
            setState(
                state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.call_log_ic_call_empty,
                    stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update)
                )
            )
        }
    }

    override fun onLoadMore() {
        // The loadingMoreIsVisible flag means repeated onLoadMore calls during a load start no
        // second request.
        if (state.pagingList.isLoadMoreAvailable() && !state.loadingMoreIsVisible) {
            callLogInteractor.loadMore(state.pagingList)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoadingMore(true) }
                .doOnTerminate { updateLoadingMore(false) }
                .subscribeBy(onError = ::handleError, onSuccess = ::handleLoadMore)
                .disposeOnCleared()
        }
    }

    /**
     * Adds a LoadMoreItem row while loading and removes its first occurrence afterwards; RxJava's
     * doOnTerminate runs just before onSuccess reaches subscribeBy, so the row is gone before
     * handleLoadMore appends.
     */
    private fun updateLoadingMore(isVisible: Boolean) {
        val pagingList = state.pagingList

        setState(
            state.copy(
                loadingMoreIsVisible = isVisible,
                pagingList = pagingList.copy(
                    items = when {
                        isVisible -> pagingList.items + LoadMoreItem
                        else -> pagingList.items - LoadMoreItem
                    }
                )
            )
        )
    }

    /**
     * Appends the new page and takes its counters; for example, 20 rows plus a 20-row page 2 of 5
     * become 40 rows, page 2, totalPages 5.
     */
    private fun handleLoadMore(pagingList: PagingList<CallData>) {
        val oldPagingList = state.pagingList
        setState(
            state.copy(
                pagingList = oldPagingList.copy(
                    items = oldPagingList.items + pagingList.items,
                    page = pagingList.page,
                    totalPages = pagingList.totalPages
                )
            )
        )
    }

    override fun setupPermissionsRequester(activity: FragmentActivity) {
        recordPermissionsRequester = RecordPermissionsRequester(activity, this)
    }

    /**
     * Taps are ignored while a call is starting. The parameters are kept in state because
     * onPermissionGranted takes no arguments and reads them from there.
     */
    override fun onItemClicked(item: CallData) {

        if (state.callIsLoading) return

        setState(
            state.copy(
                communicationType = item.communicationType,
                language1 = item.languageFrom,
                language2 = item.languageTo,
                serviceType = item.serviceType
            )
        )

        // This object is registered as the requester's listener, and onPermissionGranted continues
        // the flow from here.
        recordPermissionsRequester.requestPermissions(item.communicationType)
    }

    override fun onPermissionGranted() {
        val errors = dialInteractor.getCallFormValidationErrors(
            state.language1,
            state.language2,
            state.serviceType,
            state.communicationType
        )

        // On validation errors the stored parameters are cleared, so no stale call data remains,
        // and the messages are shown in an error dialog.
        if (errors != null) {
            setState(
                state.copy(
                    communicationType = null,
                    language1 = null,
                    language2 = null,
                    serviceType = null
                )
            )
            router.navigateTo(ErrorDialogScreen(errorMessage = errors))
        } else {
            // requireNotNull throws IllegalArgumentException if a stored field is still null; the
            // redial uses an empty custom form, no gender preference and the interactor's
            // membership.
            dialInteractor.startWithPreCallCheck(
                PreCallDto(
                    communicationType = requireNotNull(state.communicationType),
                    customForm = CustomForm.createEmpty(),
                    genderPreference = GenderPreference.NO_PREFERENCE,
                    languageFrom = requireNotNull(state.language1),
                    languageTo = requireNotNull(state.language2),
                    membership = callLogInteractor.membership,
                    serviceType = requireNotNull(state.serviceType)
                )
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoading(true) }
                .doOnTerminate { updateLoading(false) }
                .subscribeBy(onError = ::handleError)
                .disposeOnCleared()
        }
    }

    override fun onRefresh() {
        callLogInteractor.loadInitial()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateRefreshLoading(true) }
            .doOnTerminate { updateRefreshLoading(false) }
            .subscribeBy(onError = ::handleError, onSuccess = ::handleCallDataList)
            .disposeOnCleared()
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        setState(state.copy(loadingRefreshIsVisible = isVisible))
    }

}
