package com.raltania.expenses.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.domain.dto.Expense
import com.raltania.expenses.presentation.states.AppointmentExpenseDetailState

/**
 * Item clicks and swipe-to-refresh reach this view model through the inherited onItemClicked and
 * onRefresh listeners.
 */
interface AppointmentExpenseDetailViewModel
    : ViewModel<AppointmentExpenseDetailState>,
        OnItemClickListener<Expense>,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Action that needs to be taken when user clicks on the appointment info button
     */
    fun onInfoClicked()

    /**
     * Action that needs to be taken when user clicks on the add expense button
     */
    fun onAddClicked()
}
