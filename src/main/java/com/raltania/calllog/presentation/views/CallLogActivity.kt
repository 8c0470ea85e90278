/*
 * Shows a paged, pull-to-refresh list of CallData items and hands user actions to the view model.
 * initUI wires the back button, the swipe-refresh control and the RecyclerView, with its adapter
 * and paging scroll listener. Each CallLogState reaching render is pushed into the scroll
 * listener, the adapter, the loading indicators and the empty view. Item taps go to the view model
 * only for the CLIENT profile type.
 */
package com.raltania.calllog.presentation.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.caller.presentation.views.AbsCallerActivity
import com.raltania.calllog.databinding.CallLogActivityCallsBinding
import com.raltania.calllog.domain.dto.CallData
import com.raltania.calllog.presentation.adapters.CallsLogAdapter
import com.raltania.calllog.presentation.states.CallLogState
import com.raltania.calllog.presentation.viewmodels.CallLogViewModel
import com.raltania.calllog.presentation.viewmodels.CallLogViewModelFactory
import com.raltania.calllog.presentation.viewmodels.CallLogViewModelImpl
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.github.terrakok.cicerone.Navigator

class CallLogActivity : AbsCallerActivity<CallLogViewModel, CallLogState>(), OnItemClickListener<CallData> {

    companion object {
        /**
         * Carries no extras, so the screen needs no arguments to start.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CallLogActivity::class.java)
        }
    }

    override val logTag: String = "CallLogActivity"

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * NONE skips locking, so the binding must only be read from one thread.
     */
    override val binding: CallLogActivityCallsBinding by lazy(LazyThreadSafetyMode.NONE) {
        CallLogActivityCallsBinding.inflate(layoutInflater)
    }

    //view model
    override val viewModel: CallLogViewModel by viewModels<CallLogViewModelImpl> { CallLogViewModelFactory() }

    //adapter
    private val callsLogAdapter: CallsLogAdapter by lazy {
        // The activity is passed as the click listener, so taps arrive at onItemClicked.
        CallsLogAdapter(this)
    }

    //listener
    private val pagingScrollListener: PagingScrollListener by lazy { PagingScrollListener(viewModel) }

    override fun initUI() {
        binding.toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }

        // The view model itself is the refresh listener, so pull-to-refresh goes straight to it.
        binding.swipeRefreshLayout.setOnRefreshListener(viewModel)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = callsLogAdapter
        // Its parameters are filled in render, so it has nothing to act on before the first state.
        binding.recyclerView.addOnScrollListener(pagingScrollListener)
    }

    override fun setupViewModel(savedInstanceState: Bundle?) {
        super.setupViewModel(savedInstanceState)
        // Runs after the base setup and hands the activity over to request permissions.
        viewModel.setupPermissionsRequester(this)
    }

    override fun onItemClicked(item: CallData) {
        // Profiles other than CLIENT ignore taps.
        when (viewModel.profileType) {
            ProfileType.CLIENT -> {
                viewModel.onItemClicked(item)
            }
            else -> Unit
        }
    }

    override fun render(state: CallLogState) {
        // Updated first so the next scroll check sees the current list and loading-more flag.
        pagingScrollListener.setParams(state.pagingList, state.loadingMoreIsVisible)

        callsLogAdapter.setItemsOptional(state.pagingList.items)

        binding.placeholderView.setLoadingOptional(state.loadingPlaceholderIsVisible)
        binding.swipeRefreshLayout.setLoadingOptional(state.loadingRefreshIsVisible)

        // One visibility flag, image and title from state drive the empty or error view.
        binding.emptyView.setOptional(
                isVisible = state.stateViewIsVisible,
                imageRes = state.stateViewImageRes,
                title = state.stateViewTitle)
    }
}
