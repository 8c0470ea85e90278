/*
 * Declares what the subscription screen's view model must offer: it publishes SubscriptionState,
 * acts as the swipe-to-refresh listener, and receives each button click and dialog confirmation.
 */
package com.raltania.billing.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.billing.presentation.states.SubscriptionState
import com.raltania.core.presentation.viewmodels.ViewModel

interface SubscriptionViewModel : ViewModel<SubscriptionState>, SwipeRefreshLayout.OnRefreshListener {
    fun paymentAndInvoicesClicked()
    fun changePlanClicked()
    fun pausePlanClicked()
    fun resumePlanClicked()
    fun requestCancellationClicked()
    /**
     * screenKey carries the tag of the confirmed dialog, which can be null.
     */
    fun onDialogPositiveButtonClicked(screenKey: String?)
}
