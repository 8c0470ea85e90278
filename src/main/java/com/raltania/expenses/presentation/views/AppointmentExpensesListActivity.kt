/*
 * Shows a paged list of appointment expenses with a search bar, filters and pull-to-refresh. The
 * toolbar back button, search, filters, refresh, the list adapter and the paging scroll listener
 * all report to the view model. The view model publishes a state object, and render pushes each
 * field of that state into the matching view. initUI only wires listeners and the list. The
 * screen's content comes from render.
 */
package com.raltania.expenses.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.expenses.databinding.ExpensesActivityAppointmentsBinding
import com.raltania.expenses.presentation.adapters.AppointmentExpensesAdapter
import com.raltania.expenses.presentation.states.AppointmentExpensesListState
import com.raltania.expenses.presentation.viewmodels.AppointmentExpensesListViewModel
import com.raltania.expenses.presentation.viewmodels.AppointmentExpensesListViewModelFactory
import com.github.terrakok.cicerone.Navigator

class AppointmentExpensesListActivity: BaseActivity<AppointmentExpensesListViewModel, AppointmentExpensesListState>() {
    companion object {
        /**
         * Builds an explicit intent with no extras, so opening this screen takes no arguments.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AppointmentExpensesListActivity::class.java)
        }
    }


    override val logTag: String = "AppointmentExpensesListActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * Inflation waits until first access because the layout inflater is not usable while the
     * activity is still being constructed.
     */
    override val binding: ExpensesActivityAppointmentsBinding by lazy(LazyThreadSafetyMode.NONE) {
        ExpensesActivityAppointmentsBinding.inflate(layoutInflater)
    }

    override val viewModel: AppointmentExpensesListViewModel by viewModels {
        AppointmentExpensesListViewModelFactory()
    }

    /**
     * Lazy because imageProvider is declared below it. Creating the adapter eagerly would read
     * that field before the constructor had assigned it.
     */
    private val appointmentExpensesAdapter: AppointmentExpensesAdapter by lazy {
        AppointmentExpensesAdapter(imageProvider, viewModel)
    }

    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Lazy so the view model is first reached from initUI or render rather than during
     * construction, before the activity is attached.
     */
    private val pagingScrollListener: PagingScrollListener by lazy {
        PagingScrollListener(viewModel)
    }

    override fun onBackPressed() {
        // The search view gets the first chance to consume back. The activity's default handling
        // runs only when it returns false.
        if (binding.toolbarSearchView.handleBackPressed()) {
            return
        }

        super.onBackPressed()
    }

    override fun initUI() {
        binding.toolbarBackImageButton.setOnSingleClickListener {
            // The toolbar arrow goes through the view model, which drives navigation through the
            // navigator, instead of calling the activity's own back handling.
            viewModel.onBackPressed()
        }

        binding.searchImageButton.setOnSingleClickListener {
            viewModel.onSearchVisibilityChanged(true)
        }

        binding.toolbarSearchView.setToolbarSearchViewListener(viewModel)

        binding.filterView.setFilterChangeListener(viewModel, null)

        binding.swipeRefreshLayout.setOnRefreshListener(viewModel)

        with(binding.recyclerView) {
            setHasFixedSize(true)
            val layoutManager = LinearLayoutManager(this@AppointmentExpensesListActivity)
            this.layoutManager = layoutManager
            adapter = appointmentExpensesAdapter
            // The scroll listener is added after the adapter, so paging checks run against the
            // list that is actually shown.
            addOnScrollListener(pagingScrollListener)
        }
    }

    override fun render(state: AppointmentExpensesListState) {
        binding.toolbarSearchView.setOptionalAnimated(state.searchVisible, state.searchText)
        binding.toolbarTitleView.setVisibleOptionalAnimated(!state.searchVisible)

        binding.filterView.setExpandedOptional(state.filterIsExpanded)
        binding.filterView.setFilterItemsOptional(state.filterItems)

        // The listener gets the current paging list and the load-more flag before the adapter gets
        // the new items.
        pagingScrollListener.setParams(state.pagingList, state.loadingMoreIsVisible)
        appointmentExpensesAdapter.setItemsOptional(state.pagingList.items)

        // Three separate indicators: the placeholder, the swipe spinner and the empty view. Each
        // follows its own state flag.
        binding.placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
        binding.swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)
        binding.emptyView.setOptional(
            state.stateViewIsVisible,
            state.stateViewImageRes,
            state.stateViewTitle
        )
    }

}
