/*
 * Declares the contract for a notes list: state, paged loading and pull-to-refresh, plus a stream
 * asking the view to scroll down, an info action, and drafting and posting a note.
 */
package com.raltania.notes.presentation.viewmodels

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.raltania.core.presentation.viewmodels.ViewModel
import com.raltania.core.presentation.views.listeners.PagingScrollListener
import com.raltania.notes.presentation.states.NotesListState

import io.reactivex.rxjava3.core.Observable

interface NotesListViewModel : ViewModel<NotesListState>,
    PagingScrollListener.OnLoadMoreListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Emits Unit each time the view should scroll to the bottom.
     */
    val scrollToBottomObservable: Observable<Unit>

    fun onInfoClicked()
    fun onNoteTextChanged(note: String)
    fun postNote()
}
