/*
 * Declares what the expense detail screen calls on its view model. The view model exposes
 * ExpenseDetailState, acts as the swipe-to-refresh listener and the SimpleItem click listener, and
 * receives text edits, selections and button taps from the screen.
 */
package com.raltania.expenses.presentation.viewmodels

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.presentation.states.ExpenseDetailState

interface ExpenseDetailViewModel : ViewModel<ExpenseDetailState>, SwipeRefreshLayout.OnRefreshListener,
    OnItemClickListener<SimpleItem> {

    /**
     * Reports whether the screen is editing an expense that has not been saved yet.
     */
    fun isNewExpense(): Boolean
    fun getCurrencySymbol(): String
    fun getDistanceUnit(): String


    fun registerForActivityCallbacks(activity: ComponentActivity)

    fun setupPermissionsRequester(activity: FragmentActivity)

    fun onCategoryClicked()

    fun onVendorTextChanged(vendor: String)

    fun onDistanceTextChanged(distance: String)

    fun onAmountTextChanged(amount: String)

    fun onCalculationTypeSelected(calculationType: ExpenseCalculationType)

    fun onNoteTextChanged(note: String)

    fun onTravelTimeClicked()

    fun onAttachmentClicked()

    fun onSaveClicked()

    fun onDeleteClicked()

    /**
     * screenKey names the dialog whose positive button was pressed and may be null.
     */
    fun onDialogPositiveButtonClicked(screenKey: String?)

}
