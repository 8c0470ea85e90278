/*
 * Wraps a search box for a toolbar and turns typing into debounced search queries for a listener.
 * Text edits flow through an Rx pipeline that toggles the close button, waits for a 250 ms pause,
 * drops repeated queries, and notifies the listener only while the view is visible. The host
 * drives visibility and text through setOptional or setOptionalAnimated, routes back presses
 * through handleBackPressed, and must call onDestroy to end the subscription.
 */
package com.raltania.core.presentation.search

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.raltania.core.R
import com.raltania.core.databinding.ViewToolbarSearchBinding
import com.raltania.core.presentation.fadeIn
import com.raltania.core.presentation.fadeOut
import com.raltania.core.presentation.getString
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.showKeyboard
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

class ToolbarSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    
    private val binding = ViewToolbarSearchBinding.inflate(LayoutInflater.from(context), this, true)
    
    private var toolbarSearchViewListener: ToolbarSearchViewListener? = null
    
    private val hint: String
    
    private val compositeDisposable = CompositeDisposable()
    
    init {
        context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SearchView,
                defStyleAttr,
                defStyleRes
        ).apply {
            // When the layout sets no hint attribute, the hint falls back to an empty string;
            // recycle releases the typed array after the single read.
            hint = getString(R.styleable.SearchView_searchViewHint) ?: ""
            recycle()
        }
        
        setupSearchView()
    }
    
    private fun setupSearchView() {
        with(binding) {
            backImageButton.setOnSingleClickListener {
                hideSearch()
            }
            
            searchEditText.hint = hint
            
            // The first emission is the current text at subscription time
            searchEditText.textChanges()
                    .skip(1)
                    .map {
                        // This runs on every change before the debounce, so the close button
                        // reacts at once rather than after the pause.
                        closeImageButton.isVisible = (it.isNotEmpty())
                        it.toString()
                    }
                    .debounce(SEARCH_DEBOUNCE, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .subscribeOnMain()
                    .observeOnMain()
                    .subscribeBy(onNext = {
                        if (visibility == View.VISIBLE) {
                            // Text that changes while the view is hidden still passes through the
                            // pipeline, but it reaches no listener.
                            toolbarSearchViewListener?.onSearchTextChanged(it)
                        }
                        closeImageButton.isVisible = it.isNotEmpty()
                    }).addTo(compositeDisposable)
            
            closeImageButton.setOnSingleClickListener {
                clearSearch()
            }
        }
    }
    
    private fun clearSearch() {
        with(binding) {
            if (searchEditText.text.isNotEmpty()) {
                // Skipping the replacement when the box is already empty avoids pushing another
                // text change through the pipeline.
                searchEditText.text = Editable.Factory.getInstance().newEditable("")
            }
            closeImageButton.isVisible = false
        }
    }
    
    fun setHint(hint: String) {
        binding.searchEditText.hint = hint
    }
    
    fun setToolbarSearchViewListener(toolbarSearchViewListener: ToolbarSearchViewListener) {
        this.toolbarSearchViewListener = toolbarSearchViewListener
    }
    
    fun setOptional(searchVisible: Boolean, searchText: String) {
        with(binding) {
            // Acting only when the requested visibility differs means the keyboard opens only on
            // the hidden-to-visible switch, not on every call.
            if ((visibility == View.VISIBLE) != searchVisible) {
                isVisible = searchVisible
                if (searchVisible) searchEditText.showKeyboard()
            }
            
            // Equal text is left alone, so repeated calls with the same state do not replace the
            // Editable or move the caret.
            if (searchEditText.getString() != searchText) {
                closeImageButton.isVisible = searchText.isNotEmpty()
                searchEditText.text = Editable.Factory.getInstance().newEditable(searchText)
            }
        }
    }
    
    fun setOptionalAnimated(searchVisible: Boolean, searchText: String) {
        with(binding) {
            if ((visibility == View.VISIBLE) != searchVisible) {
                if (searchVisible) {
                    fadeIn()
                    searchEditText.showKeyboard()
                } else {
                    fadeOut()
                }
            }
            
            if (searchEditText.getString() != searchText) {
                closeImageButton.isVisible = searchText.isNotEmpty()
                searchEditText.text = Editable.Factory.getInstance().newEditable(searchText)
                // Puts the caret after the last character, so a restored query such as "abc"
                // continues at index 3.
                searchEditText.setSelection(searchText.length)
            }
        }
    }
    
    /**
     * Back handling has two steps while the view is visible: text "abc" is cleared and true is
     * returned, then the empty box hides the search and returns true. A hidden view returns false
     * so the caller handles the press.
     */
    fun handleBackPressed(): Boolean {
        when {
            visibility == View.VISIBLE && binding.searchEditText.text.isNotEmpty() -> {
                clearSearch()
                return true
            }
            visibility == View.VISIBLE && binding.searchEditText.text.isEmpty() -> {
                hideSearch()
                return true
            }
        }
        return false
    }
    
    private fun hideSearch() {
        // Only the keyboard and the listener are affected here; visibility changes only through
        // setOptional or setOptionalAnimated.
        binding.searchEditText.hideKeyboard()
        toolbarSearchViewListener?.onHideSearch()
    }
    
    fun onDestroy() {
        // After disposal, typing no longer reaches the listener, and the close button stops
        // toggling on typing.
        compositeDisposable.dispose()
    }
    
    interface ToolbarSearchViewListener {
        fun onSearchTextChanged(searchText: String)


        fun onHideSearch()
    }
    
    private companion object {
        /**
         * If "a" and "ab" are typed within 250 ms, only "ab" is emitted.
         */
        const val SEARCH_DEBOUNCE: Long = 250L
    }
}
