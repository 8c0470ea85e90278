package com.raltania.expenses.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.core.presentation.search.ToolbarSearchView
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.presentation.states.AppointmentExpensesListState

/**
 * Appointments expenses list view model
 */
interface AppointmentExpensesListViewModel :
    ViewModel<AppointmentExpensesListState>,
    FilterView.FilterChangeListener,
    OnItemClickListener<AppointmentExpense>,
    PagingScrollListener.OnLoadMoreListener,
    ToolbarSearchView.ToolbarSearchViewListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action that needs to be taken when search visibility has been changed
     * @param isVisible new state of the search view
     */
    fun onSearchVisibilityChanged(isVisible: Boolean)
}
