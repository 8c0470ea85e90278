/*
 * Shows a paged list of appointment notes with search, sorting and pull-to-refresh. The view model
 * takes every user event: it is passed straight in as the search, refresh, item-click and
 * load-more listener, so the activity only forwards taps and draws state. initUI attaches the
 * listeners and the list setup, and render applies each state to the views. Both use the lazily
 * built adapter and scroll listener, so whichever runs first creates them.
 */
package com.raltania.notes.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.notes.R
import com.raltania.notes.databinding.NotesActivityAppointmentsBinding
import com.raltania.notes.presentation.adapters.AppointmentNotesAdapter
import com.raltania.notes.presentation.states.AppointmentNotesListState
import com.raltania.notes.presentation.viewmodels.AppointmentNotesListViewModel
import com.raltania.notes.presentation.viewmodels.AppointmentNotesListViewModelFactory
import com.github.terrakok.cicerone.Navigator
import kotlin.LazyThreadSafetyMode

class AppointmentNotesListActivity :
    BaseActivity<AppointmentNotesListViewModel, AppointmentNotesListState>() {

    override val logTag: String = "AppointmentNotesListActivity"

    companion object {

        fun createIntent(context: Context): Intent =
            Intent(context, AppointmentNotesListActivity::class.java)
    }

    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * Built on first access without locking, and inflation needs the activity's layoutInflater, so
     * it must not be read before the activity has a context.
     */
    override val binding: NotesActivityAppointmentsBinding by lazy(LazyThreadSafetyMode.NONE) {
        NotesActivityAppointmentsBinding.inflate(layoutInflater)
    }

    override val viewModel: AppointmentNotesListViewModel
            by viewModels { AppointmentNotesListViewModelFactory() }

    /**
     * Read from a static component when the activity object is constructed, so that component must
     * already be set up by then.
     */
    private val imageProvider: ImageProvider =
        CoreDependencyComponent.coreDependenciesProvider.imageProvider

    /**
     * Reading viewModel here creates it through the factory if nothing has touched it yet.
     */
    private val appointmentNotesListAdapter: AppointmentNotesAdapter by lazy {
        AppointmentNotesAdapter(
            imageProvider = imageProvider,
            onItemClickListener = viewModel,
        )
    }

    /**
     * When scrolling calls for more items, it calls back into the view model; its paging data
     * comes from render.
     */
    private val pagingScrollListener: PagingScrollListener by lazy {
        PagingScrollListener(onLoadMoreListener = viewModel)
    }

    override fun initUI() {
        with(binding) {
            toolbarBackImageButton.setOnSingleClickListener { viewModel.onBackPressed() }
            searchView.setSearchViewListener(viewModel)
            sortByTextView.setOnSingleClickListener { viewModel.onSortByClicked() }
            swipeRefreshLayout.setOnRefreshListener(viewModel)
            with(recyclerView) {
                // Tells RecyclerView that changes to the items do not change its own size.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(this@AppointmentNotesListActivity)
                adapter = appointmentNotesListAdapter
                addOnScrollListener(pagingScrollListener)
            }
        }
    }

    override fun render(state: AppointmentNotesListState) {
        with(state) {
            // The inner getString resolves the sort option's title, and the outer one formats it
            // into the sorted_by_s template.
            binding.sortByTextView.setTextOptional(
                text = getString(
                    R.string.sorted_by_s,
                    getString(sortBy.titleRes)
                )
            )
            binding.searchView.setOptional(searchVisible, searchText)
            // Updated on every render with the current page list and load-more flag, so scroll
            // checks use the latest state.
            pagingScrollListener.setParams(pagingList, loadingMoreIsVisible)
            appointmentNotesListAdapter.setItemsOptional(pagingList.items)
            // The placeholder and the swipe spinner each have their own visibility flag, so their
            // loading indicators are shown separately.
            binding.placeholderView.setLoadingOptional(loadingPlaceholderIsVisible)
            binding.swipeRefreshLayout.setLoadingOptional(loadingRefreshIsVisible)
            binding.emptyView.setOptional(
                stateViewIsVisible,
                stateViewImageRes,
                stateViewTitle
            )
        }
    }
}
