/*
 * Drives a paged appointments list screen whose state holds the visible items, the filters for
 * each status group and several loading flags, all changed through setState copies. Every load
 * goes through getLoadInitialSingle, which zips the first appointments page with today's scheduled
 * call data and puts the next scheduled call, if any, at the head of the list. onRefresh reruns
 * that load after group switches, filter edits and call completion. The scheduled call actions
 * (join, begin, leave, complete) swap in copies of that head item with loading flags through
 * updateNextScheduledCallInfo, which falls back to a full refresh when the item is gone.
 * setupPermissionsRequester must run before a call is begun, because the permission callback is
 * what starts the call.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.fragment.app.Fragment

import com.raltania.appointments.R
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.NextScheduledCallInfo
import com.raltania.appointments.domain.dto.TodayScheduledCallData
import com.raltania.appointments.domain.dto.filters.ActionRequiredStatuses
import com.raltania.appointments.domain.dto.filters.AppointmentClientStatusFilterItems
import com.raltania.appointments.domain.dto.filters.AppointmentInterpreterStatusFilterItem
import com.raltania.appointments.domain.dto.filters.CommunicationTypeFilterItems
import com.raltania.appointments.domain.interactors.AppointmentsListInteractor
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.appointments.navigation.AppointmentsPublicScreen
import com.raltania.appointments.presentation.dto.AppointmentStatusesGroup
import com.raltania.appointments.presentation.states.AppointmentsListState
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.LoadMoreItem
import com.raltania.core.presentation.permissions.RecordPermissionsRequester
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.custom.FilterView.FilterItem
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

/**
 * The initial state is passed to the base constructor, where instance members cannot be used yet,
 * so the filter lists come from companion functions that take the constructor parameters directly.
 * Each of the two status groups gets its own action-required and status filter lists, while the
 * communication type filters are a single list.
 */
class AppointmentsListViewModelImpl(
    private val appointmentsListInteractor: AppointmentsListInteractor,
    private val dialInteractor: DialInteractor,
    private val resourceProvider: ResourceProvider,
    private val profileType: ProfileType,
    private val scheduledCallsInteractor: ScheduledCallsInteractor
) : BaseViewModel<AppointmentsListState>(
    AppointmentsListState(
        activeActionRequiredFilterItems = getInitialActionRequiredFilterItems(
            resourceProvider,
            profileType,
            AppointmentStatusesGroup.ACTIVE
        ),
        completedActionRequiredFilterItems = getInitialActionRequiredFilterItems(
            resourceProvider,
            profileType,
            AppointmentStatusesGroup.COMPLETED
        ),
        appointmentStatusesGroup = AppointmentStatusesGroup.ACTIVE,
        activeAppointmentStatusFilterItems = getInitialAppointmentStatusFilterItems(
            resourceProvider,
            profileType,
            AppointmentStatusesGroup.ACTIVE
        ),
        completedAppointmentStatusFilterItems = getInitialAppointmentStatusFilterItems(
            resourceProvider,
            profileType,
            AppointmentStatusesGroup.COMPLETED
        ),
        communicationTypeFilterItems = getInitialCommunicationTypeFilterItems(resourceProvider)
    )
),
    AppointmentsListViewModel,
    RecordPermissionsRequester.OnPermissionRequestListener {

    /**
     * Set only by setupPermissionsRequester; onItemBeginCallClicked reads it, and reading it
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var recordPermissionsRequester: RecordPermissionsRequester

    /**
     * Tag for the Timber error log of the dial-state subscription.
     */
    private val logTag = "AppointmentsListViewModelImpl"

    override fun setupPermissionsRequester(fragment: Fragment) {
        // The requester reports back to this view model, whose onPermissionGranted then starts the
        // call.
        recordPermissionsRequester = RecordPermissionsRequester(fragment, this)
    }

    override fun onActiveButtonClicked() {
        // Only the group changes here; the filter lists for each group are kept separately in
        // state, so choices made in the other group survive the switch.
        setState(state.copy(appointmentStatusesGroup = AppointmentStatusesGroup.ACTIVE))

        // The list on screen still belongs to the previous group until this reload succeeds.
        onRefresh()
    }

    override fun onCompletedButtonClicked() {
        setState(state.copy(appointmentStatusesGroup = AppointmentStatusesGroup.COMPLETED))

        onRefresh()
    }

    /**
     * Sets up three subscriptions, each disposed on clear. One is a live stream of today's
     * scheduled call data. The next is the first page load, which uses the loading placeholder as
     * its indicator. The last is the dialer's starting flag, copied into beginCallButtonIsLoading
     * of the first NextScheduledCallInfo in the list and ignored when the list has none.
     */
    override fun setup() {
        (scheduledCallsInteractor.getTodayScheduledCallDataObservable()
            .observeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::handleTodayScheduledCallData,
                onError = {
                    log(it)
                }
            )).disposeOnCleared()

        // Same pipeline as onRefresh except for the loading flag it toggles; doOnTerminate clears
        // the placeholder just before the success or error handler runs.
        getLoadInitialSingle()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(true) }
            .doOnTerminate { updatePlaceholderLoading(false) }
            .apply {
                (
                    subscribeBy(
                        onError = ::handleError,
                        onSuccess = ::handleAppointmentsList
                    )
                ).disposeOnCleared()
            }

        (
            dialInteractor.isStartingCallObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onNext = { isCallStarting ->
                        state.pagingList.items.filterIsInstance<NextScheduledCallInfo>()
                            .firstOrNull()?.let { nextScheduledCallInfo ->
                                updateNextScheduledCallInfo(
                                    nextScheduledCallInfo.copy(beginCallButtonIsLoading = isCallStarting)
                                )
                            }
                    },
                    onError = {
                        Timber.e(it, "[$logTag]")
                    }
                )
        ).disposeOnCleared()
    }

    private fun handleTodayScheduledCallData(todayScheduledCallData: TodayScheduledCallData) {
        // With a call present, only that item is patched in place; with none, the whole list is
        // reloaded so a stale call item at the head disappears.
        if (todayScheduledCallData.nextScheduledCallInfo != null) {
            updateNextScheduledCallInfo(todayScheduledCallData.nextScheduledCallInfo)
        } else {
            onRefresh()
        }
    }

    /**
     * Also serves as the loading-flag setter for every scheduled call action below.
     */
    private fun updateNextScheduledCallInfo(nextScheduledCallInfo: NextScheduledCallInfo) {
        // Matches by id, so the fresh copy replaces the old item at the same position whatever its
        // other fields hold.
        val nextScheduledCallInfoIndex = state.pagingList.items.indexOfFirst {
            it.id == nextScheduledCallInfo.id
        }

        if (nextScheduledCallInfoIndex != -1) {
            val newItems = state.pagingList.items.toMutableList().also {
                // A mutable copy is changed rather than the state list, because the state is
                // replaced as a whole through setState.
                it[nextScheduledCallInfoIndex] = nextScheduledCallInfo
            }
            setState(state.copy(
                pagingList = state.pagingList.copy(
                    items = newItems
                ))
            )
        } else {
            // An unknown id means the list was built without this call, so a reload rebuilds it
            // with the call at the head.
            onRefresh()
        }
    }

    /**
     * The filter lists and sort direction are read from state when this method is called, not when
     * the Single is subscribed, so each load uses the filters as they stood when it was started.
     * Both sources must succeed; an error from either one fails the whole load.
     */
    private fun getLoadInitialSingle(): Single<PagingList<ListItem>>  =
        Single.zip(
            appointmentsListInteractor.loadInitial(
                filterCheckedFilterItems(state.actionRequiredFilterItems),
                filterCheckedFilterItems(state.appointmentStatusFilterItems),
                filterCheckedFilterItems(state.communicationTypeFilterItems),
                state.sortDirection
            ),
            scheduledCallsInteractor.getTodayScheduledCallData()
        ) { loadInitialResult, todayScheduledCallData ->
            if (todayScheduledCallData.nextScheduledCallInfo != null) {
                // Example: loaded items A1, A2, A3 and a next call with A2's id give index 1, so
                // A2 is dropped and the result is the call followed by A1 and A3.
                val nextScheduledCallInfoAppointmentIndex = loadInitialResult.items.indexOfFirst {
                    it.id == todayScheduledCallData.nextScheduledCallInfo.id
                }

                // The scheduled call replaces its duplicate among the loaded appointments
                val items = if (nextScheduledCallInfoAppointmentIndex != -1) {
                    // The minus operator removes the first element equal to the one found at that
                    // index.
                    loadInitialResult.items - loadInitialResult.items[nextScheduledCallInfoAppointmentIndex]
                } else {
                    loadInitialResult.items
                }

                // The paging numbers come from the appointment page unchanged, so totalItems does
                // not count the call item put at the head.
                PagingList(
                    items = listOf(todayScheduledCallData.nextScheduledCallInfo).plus(
                            items
                        ),
                    page = loadInitialResult.page,
                    pageSize = loadInitialResult.pageSize,
                    totalItems = loadInitialResult.totalItems,
                    totalPages = loadInitialResult.totalPages,
                )
            } else {
                // Without a next call the loaded page is used as is, viewed as a list of ListItem.
                loadInitialResult as PagingList<ListItem>
            }
        }

    /**
     * Only checked entries are sent to the interactor; an all-unchecked list sends an empty list.
     */
    private fun filterCheckedFilterItems(
        filterItems: List<FilterItem>
    ) = filterItems.filter { it.isChecked }

    private fun updatePlaceholderLoading(isVisible: Boolean) {
        setState(state.copy(loadingPlaceholderIsVisible = isVisible))
    }

    /**
     * The empty state is decided from the new items before they are stored; a list holding only
     * the next call counts as not empty.
     */
    private fun handleAppointmentsList(appointmentsList: PagingList<ListItem>) {
        updateEmptyState(appointmentsList.items)
        updatePagingList(appointmentsList)
    }

    private fun updateEmptyState(appointmentsList: List<ListItem>) {
        // An empty list shows the empty image and the no-appointments title; otherwise the view is
        // hidden and its image and title are reset to the none resources.
        if (appointmentsList.isEmpty()) {
            setState(
                state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.appointments_ic_list_empty,
                    stateViewTitle = resourceProvider.getString(R.string.no_appointments)
                )
            )
        } else {
            setState(
                state.copy(
                    stateViewIsVisible = false,
                    stateViewImageRes = R.drawable.ic_none,
                    stateViewTitle = resourceProvider.getString(R.string.none)
                )
            )
        }
    }

    private fun updatePagingList(pagingList: PagingList<ListItem>) {
        setState(state.copy(pagingList = pagingList))
    }

    override fun handleError(throwable: Throwable) {
        // The base handling runs first, then the list-specific error view.
        super.handleError(throwable)
        updateErrorState()
    }

    private fun updateErrorState() {
        // A failed load or action leaves an already shown list on screen; only an empty list
        // switches to the error view with the list update error title.
        if (state.pagingList.items.isEmpty()) {
            setState(
                state.copy(
                    stateViewIsVisible = true,
                    stateViewImageRes = R.drawable.appointments_ic_list_empty,
                    stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update)
                )
            )
        }
    }

    override fun onFilterToggled(isExpanded: Boolean, filterTag: String?) {
        // Tags not listed here, and a null tag, are ignored.
        when (filterTag) {
            "action_required" ->
                setState(state.copy(actionRequiredFilterIsExpanded = isExpanded))
            "appointment_status" ->
                setState(state.copy(appointmentStatusFilterIsExpanded = isExpanded))
            "communication_type" ->
                setState(state.copy(communicationTypeFilterIsExpanded = isExpanded))
        }
    }

    /**
     * Replaces the item at position in the list named by the tag and then reloads, which also
     * happens for unknown tags.
     */
    override fun onFilterItemChanged(
        filterItem: FilterItem,
        position: Int,
        isChecked: Boolean,
        filterTag: String?
    ) {
        when (filterTag) {
            "action_required" -> {
                // The action-required list read from state is written back to the active or
                // completed field according to the current group, so each group keeps its own
                // selection.
                state.actionRequiredFilterItems
                    .getItemsWithFilterUpdate(filterItem, position, isChecked)
                    .let {
                        when (state.appointmentStatusesGroup) {
                            AppointmentStatusesGroup.ACTIVE ->
                                setState(state.copy(activeActionRequiredFilterItems = it))
                            AppointmentStatusesGroup.COMPLETED ->
                                setState(state.copy(completedActionRequiredFilterItems = it))
                        }
                    }
            }
            "appointment_status" -> {
                state.appointmentStatusFilterItems
                    .getItemsWithFilterUpdate(filterItem, position, isChecked)
                    .let {
                        when (state.appointmentStatusesGroup) {
                            AppointmentStatusesGroup.ACTIVE ->
                                setState(state.copy(activeAppointmentStatusFilterItems = it))
                            AppointmentStatusesGroup.COMPLETED ->
                                setState(state.copy(completedAppointmentStatusFilterItems = it))
                        }
                    }
            }
            "communication_type" -> {
                // Communication type filters have one list for both groups.
                state.communicationTypeFilterItems
                    .getItemsWithFilterUpdate(filterItem, position, isChecked).let {
                        setState(state.copy(communicationTypeFilterItems = it))
                    }
            }
        }

        // Runs for every change, so each tap on a filter starts a fresh first-page load.
        onRefresh()
    }

    /**
     * Returns a new list and leaves the receiver unchanged. position must be a valid index of the
     * list, otherwise the assignment throws IndexOutOfBoundsException.
     */
    private fun List<FilterItem>.getItemsWithFilterUpdate(
        filterItem: FilterItem,
        position: Int,
        isChecked: Boolean
    ): List<FilterItem> {
        return toMutableList().also {
            // The stored entry is a copy of the passed filterItem, not of the entry already at
            // position. Example: position 2 and isChecked false put filterItem.copy(isChecked =
            // false) at index 2.
            it[position] = filterItem.copy(isChecked = isChecked)
        }
    }

    override fun onItemClicked(item: ListItem) {
        // Both item kinds open the same detail screen by id; other list items, such as the
        // load-more row, do nothing.
        when (item) {
            is NextScheduledCallInfo -> router.navigateTo(AppointmentsPublicScreen.AppointmentDetailScreen(item.id))
            is Appointment -> router.navigateTo(AppointmentsPublicScreen.AppointmentDetailScreen(item.id))
        }
    }

    override fun onItemJoinClicked(item: NextScheduledCallInfo) {
        // The loading flag is set and cleared on copies of the clicked item, so any field that
        // changed in the list since the click is overwritten by the clicked snapshot.
        scheduledCallsInteractor.joinScheduledCall(item.id)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateNextScheduledCallInfo(item.copy(joinButtonIsLoading = true))
            }
            .doOnTerminate {
                updateNextScheduledCallInfo(item.copy(joinButtonIsLoading = false))
            }
            .apply {
                (
                    subscribeBy(
                        onError = ::handleError
                    )
                ).disposeOnCleared()
            }
    }

    override fun onItemBeginCallClicked(item: NextScheduledCallInfo) {
        // The call starts only after permissions are granted, in onPermissionGranted, which looks
        // up the call item from state again instead of using this item.
        recordPermissionsRequester.requestPermissions(item.callType)
    }

    override fun onItemLeaveClicked(item: NextScheduledCallInfo) {
        // A joined call that has already been performed needs confirmation; any other case leaves
        // at once.
        if (item.isJoined && item.isCallPerformed) {
            // The dialog's positive button comes back through onDialogPositiveButtonClicked with
            // COMPLETE_DIALOG_SCREEN_KEY, which completes the call rather than leaving it.
            router.navigateTo(MessageDialogScreen(
                COMPLETE_DIALOG_SCREEN_KEY,
                title = resourceProvider.getString(R.string.end),
                message = when (profileType) {
                    // The dialog message depends on the profile type, with one text for the
                    // requesting client and one for the interpreter.
                    ProfileType.CLIENT -> resourceProvider.getString(R.string.end_scheduled_call_as_requestor_dialog_message)
                    ProfileType.INTERPRETER -> resourceProvider.getString(R.string.end_scheduled_call_as_interpreter_dialog_message)
                },
                positiveButtonText = resourceProvider.getString(R.string.end),
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            ))
        } else {
            leaveScheduledCall(item)
        }
    }

    private fun leaveScheduledCall(item: NextScheduledCallInfo) {
        // Takes no call id; item is used only for the leave button loading flag.
        scheduledCallsInteractor.leaveScheduledCall()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateNextScheduledCallInfo(item.copy(leaveButtonIsLoading = true))
            }
            .doOnTerminate {
                updateNextScheduledCallInfo(item.copy(leaveButtonIsLoading = false))
            }
            .apply {
                (
                    subscribeBy(
                        onError = ::handleError
                    )
                ).disposeOnCleared()
            }
    }

    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        // Other keys, and null, are ignored.
        when (screenKey) {
            COMPLETE_DIALOG_SCREEN_KEY -> completeScheduledCall()
        }
    }

    private fun completeScheduledCall() {
        // Acts on the first NextScheduledCallInfo in the list; when there is none, nothing is
        // sent.
        state.pagingList.items.filterIsInstance<NextScheduledCallInfo>()
            .firstOrNull()
            ?.let { nextScheduledCallInfo ->
                scheduledCallsInteractor.completeScheduledCall(nextScheduledCallInfo.id)
                    .subscribeOnIO()
                    .observeOnMain()
                    .doOnSubscribe {
                        updateNextScheduledCallInfo(
                            nextScheduledCallInfo.copy(leaveButtonIsLoading = true)
                        )
                    }
                    .doOnTerminate {
                        // doOnTerminate clears the flag just before completion, and onRefresh then
                        // rebuilds the list from the server.
                        updateNextScheduledCallInfo(
                            nextScheduledCallInfo.copy(leaveButtonIsLoading = false)
                        )
                    }
                    .apply {
                        (
                            subscribeBy(onComplete = ::onRefresh, onError = ::handleError)
                        ).disposeOnCleared()
                    }
            }
    }

    override fun onLoadMore() {
        // The loadingMoreIsVisible check keeps a second page request from starting while one is
        // running; isLoadMoreAvailable is decided by PagingList.
        if (state.pagingList.isLoadMoreAvailable() && !state.loadingMoreIsVisible) {
            // The current pagingList is passed as read here, before doOnSubscribe appends the
            // load-more row.
            appointmentsListInteractor.loadMore(
                filterCheckedFilterItems(state.actionRequiredFilterItems),
                filterCheckedFilterItems(state.appointmentStatusFilterItems),
                filterCheckedFilterItems(state.communicationTypeFilterItems),
                state.pagingList,
                state.sortDirection
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoadingMore(true) }
                .doOnTerminate { updateLoadingMore(false) }
                .apply {
                    (
                        subscribeBy(
                            onError = ::handleError,
                            onSuccess = ::handleLoadMore
                        )
                    ).disposeOnCleared()
                }
        }
    }

    private fun updateLoadingMore(isVisible: Boolean) {
        with(state) {
            // Adds the LoadMoreItem row at the end while loading and removes it afterwards; minus
            // removes the first equal element.
            setState(
                copy(
                    loadingMoreIsVisible = isVisible,
                    pagingList = pagingList.copy(
                        items = if (isVisible) {
                            pagingList.items + LoadMoreItem
                        } else {
                            // doOnTerminate runs before onSuccess, so the row is gone before
                            // handleLoadMore appends the new page.
                            pagingList.items - LoadMoreItem
                        }
                    )
                )
            )
        }
    }

    /**
     * Appends the new page after the current items and takes page and totalPages from the
     * response, keeping pageSize and totalItems from the first load. Example: 20 shown items plus
     * a 20-item response give 40 items, with page set to the response's page.
     */
    private fun handleLoadMore(pagingList: PagingList<Appointment>) {
        with(state) {
            setState(
                copy(
                    pagingList = this.pagingList.copy(
                        items = this.pagingList.items + pagingList.items,
                        page = pagingList.page,
                        totalPages = pagingList.totalPages
                    )
                )
            )
        }
    }

    /**
     * Shares the load pipeline with setup but toggles the refresh loading flag; the result
     * replaces the whole list, dropping any pages added by onLoadMore.
     */
    override fun onRefresh() {
        getLoadInitialSingle()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateRefreshLoading(true) }
            .doOnTerminate { updateRefreshLoading(false) }
            .apply {
                (
                    subscribeBy(
                        onError = ::handleError,
                        onSuccess = ::handleAppointmentsList
                    )
                ).disposeOnCleared()
            }
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        setState(state.copy(loadingRefreshIsVisible = isVisible))
    }

    override fun onPermissionGranted() {
        // Reads the call item from state when permission is granted; if the list no longer holds
        // one, no call is started.
        state.pagingList.items.filterIsInstance<NextScheduledCallInfo>()
            .firstOrNull()
            ?.let { nextScheduledCallInfo ->
                dialInteractor.startCall(nextScheduledCallInfo.toCallSetupDto())
                    .subscribeOnMain()
                    .observeOnMain()
                    .doOnSubscribe {
                        // The dialer's starting-state subscription in setup also writes
                        // beginCallButtonIsLoading, so both paths update the same flag.
                        updateNextScheduledCallInfo(
                            nextScheduledCallInfo.copy(beginCallButtonIsLoading = true)
                        )
                    }
                    .doOnTerminate {
                        updateNextScheduledCallInfo(
                            nextScheduledCallInfo.copy(beginCallButtonIsLoading = false)
                        )
                    }
                    .apply {
                        (
                            subscribeBy(onError = ::handleError)
                        ).disposeOnCleared()
                    }
            }
    }

    /**
     * These functions build the initial filter lists before an instance exists.
     */
    private companion object {

        @Deprecated("Screen key of the complete scheduled call dialog")
        const val COMPLETE_DIALOG_SCREEN_KEY = "complete_dialog"

        /**
         * Action-required filters exist only for the completed group of an interpreter profile;
         * every other combination gets an empty list.
         */
        fun getInitialActionRequiredFilterItems(
            resourceProvider: ResourceProvider,
            profileType: ProfileType,
            appointmentStatusesGroup: AppointmentStatusesGroup
        ): List<FilterItem> {
            return when (profileType) {
                ProfileType.CLIENT -> listOf() // not used for Client
                ProfileType.INTERPRETER -> {
                    when (appointmentStatusesGroup) {
                        AppointmentStatusesGroup.ACTIVE ->
                            listOf() // not used for Active group of Interpreter
                        // Entries whose isVisible is false are dropped, and each remaining one
                        // becomes an item built from true, its localized title and the status
                        // itself.
                        AppointmentStatusesGroup.COMPLETED -> ActionRequiredStatuses.values()
                            .filter { it.isVisible }
                            .map { FilterItem(true, resourceProvider.getString(it.titleRes), it) }
                    }
                }
            }
        }

        private fun getInitialAppointmentStatusFilterItems(
            resourceProvider: ResourceProvider,
            profileType: ProfileType,
            appointmentStatusesGroup: AppointmentStatusesGroup
        ): List<FilterItem> {
            // Each profile type uses its own status enum and keeps only the entries flagged for
            // the requested group; an entry flagged for both groups appears in both lists.
            return when (profileType) {
                ProfileType.CLIENT -> AppointmentClientStatusFilterItems.values()
                    .filter {
                        when (appointmentStatusesGroup) {
                            AppointmentStatusesGroup.ACTIVE -> it.isActive
                            AppointmentStatusesGroup.COMPLETED -> it.isCompleted
                        }
                    }
                    .map { FilterItem(true, resourceProvider.getString(it.titleRes), it) }
                ProfileType.INTERPRETER -> AppointmentInterpreterStatusFilterItem.values()
                    .filter {
                        when (appointmentStatusesGroup) {
                            AppointmentStatusesGroup.ACTIVE -> it.isActive
                            AppointmentStatusesGroup.COMPLETED -> it.isCompleted
                        }
                    }
                    .map { FilterItem(true, resourceProvider.getString(it.titleRes), it) }
            }
        }

        /**
         * Not split by group or profile: every communication type becomes an item.
         */
        private fun getInitialCommunicationTypeFilterItems(
            resourceProvider: ResourceProvider
        ): List<FilterItem> {
            return CommunicationTypeFilterItems.values()
                .map { FilterItem(true, resourceProvider.getString(it.titleRes), it) }
        }
    }
}
