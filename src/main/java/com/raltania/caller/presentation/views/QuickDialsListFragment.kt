/*
 * Shows the quick dials in a vertical RecyclerView that is driven by a QuickDialsListViewModel.
 * initUI sets up the list and pull-to-refresh, and render maps each QuickDialsListState onto the
 * items, the refresh spinner, the loading placeholder and the empty view. Item clicks go straight
 * to the view model, so the view model has to implement OnItemClickListener<QuickDial>.
 */
package com.raltania.caller.presentation.views

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.caller.R
import com.raltania.caller.databinding.CallerFragmentQuickDialsListBinding
import com.raltania.caller.presentation.adapters.QuickDialsAdapter
import com.raltania.caller.presentation.states.QuickDialsListState
import com.raltania.caller.presentation.viewmodels.QuickDialsListViewModel
import com.raltania.caller.presentation.viewmodels.QuickDialsListViewModelFactory
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.viewBinding
import com.raltania.core.presentation.views.BaseFragment
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class QuickDialsListFragment : BaseFragment<QuickDialsListViewModel, QuickDialsListState>(R.layout.caller_fragment_quick_dials_list) {
    companion object {
        fun createInstance() = QuickDialsListFragment()
    }

    override val logTag = "QuickDialsListFragment"
    override val binding by viewBinding(CallerFragmentQuickDialsListBinding::bind)
    override val viewModel: QuickDialsListViewModel by viewModels { QuickDialsListViewModelFactory() }
    /**
     * The cast fails with ClassCastException if the view model does not implement the listener.
     * Because of lazy, the adapter is first built when initUI attaches it.
     */
    private val quickDialsAdapter by lazy { QuickDialsAdapter(viewModel as OnItemClickListener<QuickDial>) }

    override fun initUI() {
        with(binding) {
            // Item changes will not resize the RecyclerView itself.
            recyclerView.setHasFixedSize(true)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = quickDialsAdapter

            // A pull only notifies the view model. The spinner stops only when a later state sets
            // isRefreshing to false.
            swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        }
    }

    override fun render(state: QuickDialsListState) {
        with(binding) {
            quickDialsAdapter.setItemsOptional(state.quickDials)

            swipeRefreshLayout.setLoadingOptional(state.isRefreshing)
            placeholderView.setLoadingOptional(state.isLoading)
            emptyView.setOptional(state.stateViewIsVisible, state.stateViewImageRes, state.stateViewTitle)
        }
    }
}
