/*
 * Joins the view-model contract over AccountsState with SwipeRefreshLayout's refresh callback, so
 * one object serves both roles.
 */
package com.raltania.accounts.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltania.accounts.presentation.states.AccountsState
import com.raltania.core.presentation.viewmodels.ViewModel

interface AccountsViewModel : ViewModel<AccountsState>, SwipeRefreshLayout.OnRefreshListener {
}
