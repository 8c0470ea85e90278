/*
 * Declares the contract for the appointments list screen's view model. Besides exposing
 * AppointmentsListState through ViewModel, it is also the listener for filter changes, item
 * clicks, the join, begin and leave buttons of the next scheduled call row, paging load-more and
 * swipe-to-refresh, so views can pass it straight in as each of those callbacks.
 */
package com.raltania.appointments.presentation.viewmodels

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.appointments.presentation.adapters.NextScheduledCallInfoDelegate
import com.raltania.appointments.presentation.states.AppointmentsListState
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.PagingScrollListener

interface AppointmentsListViewModel : ViewModel<AppointmentsListState>,
    FilterView.FilterChangeListener,
    OnItemClickListener<ListItem>,
    NextScheduledCallInfoDelegate.OnItemJoinClickListener,
    NextScheduledCallInfoDelegate.OnItemBeginCallClickListener,
    NextScheduledCallInfoDelegate.OnItemLeaveClickListener,
    PagingScrollListener.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Takes a Fragment from the view because permission requests are set up against a fragment.
     */
    fun setupPermissionsRequester(fragment: Fragment)
    fun onActiveButtonClicked()
    fun onCompletedButtonClicked()
    /**
     * screenKey is nullable, so implementations must handle a dialog with no target screen.
     */
    fun onDialogPositiveButtonClicked(screenKey: String?)
}
