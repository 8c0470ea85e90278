/*
 * Declares the contract for the appointment notes list screen: one state type plus item clicks,
 * paged loading, search, pull-to-refresh and sort toggling.
 */
package com.raltania.notes.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.core.presentation.search.SearchView
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.notes.domain.dto.AppointmentNote
import com.raltania.notes.presentation.states.AppointmentNotesListState

interface AppointmentNotesListViewModel :
    ViewModel<AppointmentNotesListState>,
    OnItemClickListener<AppointmentNote>,
    PagingScrollListener.OnLoadMoreListener,
    SearchView.SearchViewListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Switches to another sort order and reloads the list with it.
     */
    fun onSortByClicked()
}
