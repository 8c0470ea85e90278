/*
 * Shows one appointment's expenses as a list with a total amount, plus hint, empty-state, loading
 * and add-expense controls. Callers open it through createIntent, which stores the appointment id
 * as an extra that the view model factory later reads back. The view model is created lazily in
 * the activity's ViewModelStore and serves as the click listener for the list items and the
 * pull-to-refresh gesture. initUI routes user actions to the view model, and render copies each
 * AppointmentExpenseDetailState field onto the matching view.
 */
package com.raltania.expenses.presentation.views

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.expenses.databinding.ExpensesActivityAppointmentDetailBinding
import com.raltania.expenses.presentation.adapters.ExpensesAdapter
import com.raltania.expenses.presentation.states.AppointmentExpenseDetailState
import com.raltania.expenses.presentation.viewmodels.AppointmentExpenseDetailViewModel
import com.raltania.expenses.presentation.viewmodels.AppointmentExpenseDetailViewModelFactory
import com.raltania.expenses.presentation.viewmodels.AppointmentExpenseDetailViewModelImpl
import com.github.terrakok.cicerone.Navigator

class AppointmentExpenseDetailActivity :
    BaseActivity<AppointmentExpenseDetailViewModel, AppointmentExpenseDetailState>() {

    companion object {
        /**
         * The same key is written by createIntent and read by the view model factory, so the two
         * must stay equal.
         */
        private const val EXTRA_APPOINTMENT_ID = "appointment_id"

        fun createIntent(
            context: Context,
            appointmentId: Long,
        ): Intent {
            return Intent(context, AppointmentExpenseDetailActivity::class.java)
                .putExtra(EXTRA_APPOINTMENT_ID, appointmentId)
        }
    }

    /**
     * The binding is inflated without synchronization on first access to binding, not when the
     * activity is constructed.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        ExpensesActivityAppointmentDetailBinding.inflate(layoutInflater)
    }

    /**
     * Because the view model lives in viewModelStore, the factory lambda runs only when the store
     * has no instance yet. requireNotNull fails only when the intent has no extras. If the extras
     * exist but lack the key, getLong returns 0L and the view model gets appointment id 0.
     */
    private val viewModelDelegate =
        ViewModelLazy(AppointmentExpenseDetailViewModelImpl::class, { viewModelStore }, {
            AppointmentExpenseDetailViewModelFactory(
                appointmentId = requireNotNull(intent.extras?.getLong(EXTRA_APPOINTMENT_ID)),
            )
        })

    private val imageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Building the adapter reads viewModel, so the view model is created no later than the
     * adapter's first use.
     */
    private val expensesAdapter by lazy {
        ExpensesAdapter(
            imageProvider = imageProvider,
            onItemClickListener = viewModel
        )
    }

    override val logTag = "AppointmentExpenseDetailActivity"

    override val binding: ExpensesActivityAppointmentDetailBinding
        get() = bindingLazy.value

    override val navigator: Navigator = RaltaniaNavigator(this)

    override val viewModel: AppointmentExpenseDetailViewModel
        get() = viewModelDelegate.value

    override fun initUI() {
        binding.toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }
        binding.infoImageButton.setOnSingleClickListener { viewModel.onInfoClicked() }
        // The view model itself is registered as the refresh listener, so it must implement
        // SwipeRefreshLayout's refresh callback.
        binding.swipeRefreshLayout.setOnRefreshListener(viewModel)
        // The list height can change with its content, so RecyclerView is not allowed to assume a
        // fixed size.
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = expensesAdapter
        binding.floatingActionButton.setOnSingleClickListener { viewModel.onAddClicked() }
    }

    override fun render(state: AppointmentExpenseDetailState) {
        binding.appointmentTextView.setTextOptional(state.appointmentTitle)

        binding.hintView.setOptional(
            state.hintViewIsVisible,
            state.hintViewTitle,
            state.hintViewDescription
        )
        binding.emptyView.setOptional(
            state.stateViewIsVisible,
            state.stateViewImageRes,
            state.stateViewTitle,
            state.stateViewDescription,
        )
        // The expenses section and the empty-state view are driven by one flag, so exactly one of
        // them is meant to be shown.
        binding.expensesView.setVisibleOptional(!state.stateViewIsVisible)
        binding.totalAmountTextView.setTextOptional(state.totalAmountText)

        expensesAdapter.setItemsOptional(state.expensesList)

        // The appointment view is hidden while the loading placeholder is shown, so the two swap
        // on the same flag.
        binding.appointmentView.setVisibleOptional(!state.loadingPlaceholderIsVisible)
        binding.placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)

        binding.swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)
        // The add button is shown only when the state allows editing expenses.
        binding.floatingActionButton.setVisibleOptional(state.canEditExpenses)
    }

}
