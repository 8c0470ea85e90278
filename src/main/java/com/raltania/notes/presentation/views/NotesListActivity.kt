/*
 * Shows the notes of one appointment as a paged list and lets the user type and post a new note.
 * initUI forwards clicks, text edits, pull-to-refresh and scrolling to the view model, and render
 * redraws the screen from each NotesListState. The adapter and paging listener are created once
 * and used by both paths: render feeds them the current page data, and the listener reports scroll
 * position back to the view model. A separate scroll-to-bottom stream moves the list to its last
 * item.
 */
package com.raltania.notes.presentation.views

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.raltania.core.data.log
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.navigation.RaltaniaNavigator
import com.raltania.core.presentation.setLoadingOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextChangedListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.BaseActivity
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.raltania.notes.R
import com.raltania.notes.databinding.NotesActivityNotesBinding
import com.raltania.notes.presentation.adapters.NotesAdapter
import com.raltania.notes.presentation.states.NotesListState
import com.raltania.notes.presentation.viewmodels.NotesListViewModel
import com.raltania.notes.presentation.viewmodels.NotesListViewModelFactory
import com.github.terrakok.cicerone.Navigator
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlin.LazyThreadSafetyMode

class NotesListActivity : BaseActivity<NotesListViewModel, NotesListState>() {

    companion object {

        private const val EXTRA_APPOINTMENT_ID = "appointment_id"

        /**
         * Puts the id under the same extra key that the view model factory reads below.
         */
        fun createIntent(context: Context, appointmentId: Long): Intent {
            return Intent(context, NotesListActivity::class.java).apply {
                putExtra(EXTRA_APPOINTMENT_ID, appointmentId)
            }
        }
    }

    override val logTag = "NotesListActivity"
    override val navigator: Navigator = RaltaniaNavigator(this)

    /**
     * Built without locking on first access, so that first access should stay on one thread.
     */
    override val binding by lazy(LazyThreadSafetyMode.NONE) {
        NotesActivityNotesBinding.inflate(layoutInflater)
    }

    override val viewModel: NotesListViewModel by viewModels {
        // If the extra is missing, the factory gets id 0.
        NotesListViewModelFactory(intent.getLongExtra(EXTRA_APPOINTMENT_ID, 0))
    }

    /**
     * The lazy body uses dateDurationFormatter and imageProvider, which are declared further down.
     * This works because the body runs only after all field initializers have finished.
     */
    private val notesAdapter by lazy {
        NotesAdapter(dateDurationFormatter, imageProvider)
    }

    private val pagingScrollListener by lazy {
        PagingScrollListener(viewModel, true)
    }

    /**
     * These fields are read when the activity object is constructed, which is before any lifecycle
     * callback runs.
     */
    private val coreDependenciesProvider = CoreDependencyComponent.coreDependenciesProvider
    private val dateDurationFormatter = coreDependenciesProvider.dateDurationFormatter
    private val imageProvider = coreDependenciesProvider.imageProvider

    override fun initUI() {
        subscribeToScrollToBottomEvent()

        with(binding) {
            toolbarBackImageButton.setOnSingleClickListener {
                viewModel.onBackPressed()
            }

            infoImageButton.setOnSingleClickListener {
                viewModel.onInfoClicked()
            }

            // The view model itself is the refresh listener, so pull-to-refresh calls it directly.
            swipeRefreshLayout.setOnRefreshListener(viewModel)

            recyclerView.apply {
                setHasFixedSize(true)

                layoutManager = LinearLayoutManager(binding.recyclerView.context)

                adapter = notesAdapter
                addOnScrollListener(pagingScrollListener)
            }

            noteEditText.setTextChangedListener {
                viewModel.onNoteTextChanged(it)
            }

            postLoadingButton.setOnSingleClickListener {
                viewModel.postNote()
            }
        }
    }

    private fun subscribeToScrollToBottomEvent() {
        // For each event, the list scrolls to the last adapter position. For example, with 10
        // items it scrolls to position 9. The subscription is disposed when the activity is
        // destroyed.
        viewModel.scrollToBottomObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = {
                    binding.recyclerView.smoothScrollToPosition(notesAdapter.itemCount - 1)
                },
                onError = { error ->
                    error.log()
                }
            )
            .disposeOnDestroy()
    }

    /**
     * Called for each state. Every view is set from that state alone, so the whole screen can be
     * redrawn from any single state.
     */
    override fun render(state: NotesListState) {
        binding.toolbarTitleTextView.setTextOptional(
            getString(R.string.appointment_s, state.accountUniqueId)
        )

        // Each state gives the listener the current paging list and whether more items are
        // loading. The listener uses these to decide whether to ask for the next page.
        pagingScrollListener.setParams(
            pagingList = state.pagingList,
            isLoading = state.loadingMoreIsVisible
        )

        notesAdapter.setItemsOptional(state.pagingList.items)

        binding.placeholderView.setLoadingOptional(
            isLoading = state.loadingPlaceholderIsVisible
        )

        binding.swipeRefreshLayout.setLoadingOptional(
            isLoading = state.loadingRefreshIsVisible
        )

        binding.emptyView.setOptional(
            isVisible = state.stateViewIsVisible,
            imageRes = state.stateViewImageRes,
            title = state.stateViewTitle
        )

        // Writes the view model's draft back into the field that feeds onNoteTextChanged.
        binding.noteEditText.setTextOptional(state.newNoteText)

        binding.postLoadingButton.setLoadingOptional(
            isLoading = state.loadingPostIsVisible
        )
    }
}
