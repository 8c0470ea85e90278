/*
 * Drives the expense list screen for one appointment by loading the appointment's expenses through
 * the interactor and folding the result into an immutable state that each step replaces with a
 * copy. setup performs the first load with a placeholder spinner, and onRefresh repeats the same
 * request with the pull-to-refresh indicator; both lead into handleExpenses or handleError. Item
 * and add clicks open the expense detail screen, and a result returned from that screen triggers a
 * reload and a snackbar.
 */
package com.raltania.expenses.presentation.viewmodels

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.expenses.R
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.domain.dto.Expense
import com.raltania.expenses.domain.interactors.AppointmentExpenseDetailInteractor
import com.raltania.expenses.navigation.ExpensesScreen
import com.raltania.expenses.presentation.states.AppointmentExpenseDetailState
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.math.BigDecimal

/**
 * Details of the appointment expenses view model
 * @property appointmentExpenseDetailInteractor interactors with all needed info
 * @property numberFormatter formatter for money amount
 * @property resourceProvider provides strings from resources
 * @property screenProvider provides screen to navigate to
 */
internal class AppointmentExpenseDetailViewModelImpl(
    private val appointmentExpenseDetailInteractor: AppointmentExpenseDetailInteractor,
    private val numberFormatter: NumberFormatter,
    private val resourceProvider: ResourceProvider,
    private val screenProvider: ScreenProvider,
    appointmentId: Long
) : BaseViewModel<AppointmentExpenseDetailState>(AppointmentExpenseDetailState(appointmentId = appointmentId)),
    AppointmentExpenseDetailViewModel {

    /**
     * Initial load: the placeholder flag is set when the subscription starts and cleared on
     * success or error, and the subscription is disposed when the view model is cleared.
     */
    override fun setup() {
        (
            appointmentExpenseDetailInteractor.getExpenses(state.appointmentId)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updatePlaceholderLoading(true) }
                .doOnTerminate { updatePlaceholderLoading(false) }
                .subscribeBy(
                    onError = { handleError(it) },
                    onSuccess = { handleExpenses(it) })
        ).disposeOnCleared()
    }

    /**
     * Only the placeholder flag changes here; the pull-to-refresh indicator has its own flag.
     */
    private fun updatePlaceholderLoading(isVisible: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isVisible)
    }

    /**
     * Each step replaces state with a copy, so later steps build on the fields earlier ones set;
     * the empty state, hint, total and list are all derived from the same expenses list.
     */
    private fun handleExpenses(expenses: ExpensesResult) {
        updateGeneralInfo(expenses)
        updateEmptyState(expenses.expenses)
        updateHint(expenses.expenses)
        updateTotalAmount(expenses.expenses)
        updateList(expenses.expenses)
    }

    /**
     * Updates basic expenses information - appointment title and distance rules.
     */
    private fun updateGeneralInfo(expenses: ExpensesResult) {
        val appointmentTitle = resourceProvider
            .getString(R.string.appointment_n, expenses.accountUniqueId)
        val canEditExpenses = expenses.canEditExpenses
        val distanceRuleConfigured = expenses.distanceRuleConfigured
        val minDistance = expenses.minDistance
        val interpreterDistance = expenses.interpreterDistance

        state = state.copy(
            appointmentTitle = appointmentTitle,
            canEditExpenses = canEditExpenses,
            distanceRuleConfigured = distanceRuleConfigured,
            minDistance = minDistance,
            interpreterDistance = interpreterDistance
        )
    }

    /**
     * Shows the hint view and sets its title and message.
     * @param expenseList list of expenses
     */
    private fun updateHint(expenseList: List<Expense>) {
        val title = resourceProvider.getString(R.string.expenses_detail_hint_title)
        // After a successful load the hint is always shown; only its message differs, with one
        // text for an empty list and another when there are expenses.
        val message = if (expenseList.isEmpty())
            resourceProvider.getString(R.string.expenses_detail_hint_no_expenses)
        else
            resourceProvider.getString(R.string.expenses_detail_hint_no_action)

        state = state.copy(
            hintViewIsVisible = true,
            hintViewTitle = title,
            hintViewDescription = message
        )
    }

    /**
     * Sums up the amount of all the expenses and updates the state
     * @param expenseList - list of the expenses
     */
    private fun updateTotalAmount(expenseList: List<Expense>) {
        // reduceOrNull yields null for an empty list, which falls back to zero; for amounts 10.50
        // and 4.25 the total is 14.75, and the formatter turns that into a currency string.
        val totalAmountMoney = expenseList
            .map { it.amount }
            .reduceOrNull(BigDecimal::add) ?: BigDecimal.ZERO

        state = state.copy(
            totalAmount = totalAmountMoney,
            totalAmountText = numberFormatter.formatMoneyWithCurrency(totalAmountMoney)
        )
    }

    /**
     * With an empty list the state view is shown, using the error title when a throwable is given
     * and the no-expenses title and hint otherwise; a non-empty list hides it and resets its texts
     * and image.
     */
    private fun updateEmptyState(expenseList: List<Expense>, throwable: Throwable? = null) {
        when {
            expenseList.isEmpty() && throwable != null -> {
                state = state.copy(
                    stateViewIsVisible = true,
                    stateViewTitle = resourceProvider
                        .getString(R.string.error_empty_state_list_update),
                    stateViewDescription = "",
                    stateViewImageRes = R.drawable.ic_baseline_receipt_96
                )
            }
            expenseList.isEmpty() -> {
                state = state.copy(
                    stateViewIsVisible = true,
                    stateViewTitle = resourceProvider
                        .getString(R.string.expenses_no_expenses),
                    stateViewDescription = resourceProvider
                        .getString(R.string.expenses_tap_the_button_below_to_add_expense_or_pull_down_to_refresh),
                    stateViewImageRes = R.drawable.ic_baseline_receipt_96
                )
            }
            else -> {
                state = state.copy(
                    stateViewIsVisible = false,
                    stateViewTitle = resourceProvider.getString(R.string.none),
                    stateViewDescription = "",
                    stateViewImageRes = R.drawable.ic_none
                )
            }
        }
    }

    private fun updateList(expensesList: List<Expense>) {
        state = state.copy(
            expensesList = expensesList
        )
    }

    /**
     * Besides the base handling, a failure shows the error state view only when no expenses were
     * loaded before, and it hides the hint view.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(throwable)
        updateErrorState()
        hideHintView()
    }

    private fun updateErrorState() {
        // Checks the list already in state, so after a failed refresh the previously loaded
        // expenses stay on screen and the state view stays hidden.
        if (state.expensesList.isEmpty()) {
            state = state.copy(
                stateViewIsVisible = true,
                stateViewTitle = resourceProvider.getString(R.string.error_empty_state_list_update),
                stateViewImageRes = R.drawable.ic_baseline_receipt_96
            )
        }
    }

    private fun hideHintView() {
        state = state.copy(
            hintViewIsVisible = false,
            hintViewTitle = resourceProvider.getString(R.string.none),
            hintViewDescription = resourceProvider.getString(R.string.none)
        )
    }

    /**
     * Triggers [openExpenseDetailScreen] if any expense item is clicked
     * @param item expense that was clicked
     */
    override fun onItemClicked(item: Expense) {
        openExpenseDetailScreen(item)
    }

    /**
     * Opens expense detail screen - existing expense detail or new expense screen
     * @param expense clicked expense
     */
    private fun openExpenseDetailScreen(expense: Expense? = null) {
        (
            router.setResultListener(EXPENSE_RESULT_KEY) {
                // On a result from the detail screen, the list is reloaded and the result is shown
                // in a snackbar; the result must be a String, otherwise the cast throws.
                onRefresh()
                router.navigateTo(SnackbarScreen(SNACKBAR_SCREEN_KEY, it as String))
            }
        ).disposeOnCleared()

        // The listener is registered before navigating so that a result posted under
        // EXPENSE_RESULT_KEY is received; onAddClicked calls this without an expense, so the id
        // passed is null.
        router.navigateTo(
            ExpensesScreen.ExpenseDetailScreen(
                state.appointmentId,
                expense?.id,
                state.canEditExpenses,
                state.distanceRuleConfigured,
                state.interpreterDistance,
                EXPENSE_RESULT_KEY
            )
        )
    }

    /**
     * Same request as setup, but it toggles the pull-to-refresh indicator instead of the
     * placeholder; it is also invoked after the detail screen returns a result.
     */
    override fun onRefresh() {
        (
            appointmentExpenseDetailInteractor.getExpenses(state.appointmentId)
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateRefreshLoading(true) }
                .doOnTerminate { updateRefreshLoading(false) }
                .subscribeBy(
                    onError = { handleError(it) },
                    onSuccess = { handleExpenses(it) })
        ).disposeOnCleared()
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isVisible)
    }

    /**
     * Opens info about the appointment
     */
    override fun onInfoClicked() {
        // The navigation target comes from the screen provider and is keyed only by the
        // appointment id held in state.
        router.navigateTo(screenProvider.provideAppointmentDetailScreen(state.appointmentId))
    }

    /**
     * Opens new expense screen
     */
    override fun onAddClicked() {
        openExpenseDetailScreen()
    }

    /**
     * EXPENSE_RESULT_KEY links the result listener to the detail screen that is opened;
     * SNACKBAR_SCREEN_KEY identifies the snackbar screen shown afterwards.
     */
    private companion object {
        const val EXPENSE_RESULT_KEY = "expense"
        const val SNACKBAR_SCREEN_KEY = "snackbar"
    }
}
