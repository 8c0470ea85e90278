/*
 * A search bar that switches between a title row and a search row with circular reveal animations,
 * and passes typed text to a SearchViewListener. The title and hint come from styled attributes in
 * init, and the text subscription is also made there. The subscription is disposed on detach and
 * made again on the next attach. Text reaches the listener only after a pause in typing.
 * Visibility changes reach it only when an animation ends. setOptional sets the rows and text
 * directly without animating, and handleBackPressed gives the host activity two steps: first
 * clear, then close.
 */
package com.raltania.core.presentation.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewAnimationUtils
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.raltania.core.R
import com.raltania.core.databinding.ViewSearchBinding
import com.raltania.core.presentation.getString
import com.raltania.core.presentation.hideKeyboard
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.showKeyboard
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.math.hypot

class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing true attaches the inflated layout to this FrameLayout, so no addView call is needed.
     */
    private val binding = ViewSearchBinding.inflate(LayoutInflater.from(context), this, true)

    private val hint: String
    private val title: String

    private var searchViewListener: SearchViewListener? = null

    private var textChangesDisposable: Disposable? = null

    init {
        // The TypedArray must be recycled after reading, which happens once both strings are
        // taken.
        val typedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SearchView,
                defStyleAttr,
                defStyleRes
            )
        // A missing attribute gives null, which orEmpty turns into an empty title or hint.
        hint = typedArray.getString(R.styleable.SearchView_searchViewHint).orEmpty()
        title = typedArray.getString(R.styleable.SearchView_searchViewTitle).orEmpty()
        typedArray.recycle()

        // These setup calls must come after hint and title are assigned, because they read both.
        setupTitleView()
        setupSearchView()
    }

    private fun setupTitleView() {
        binding.titleTextView.text = title
        binding.searchImageButton.setOnSingleClickListener {
            showSearchToolbar()
        }
    }

    private fun showSearchToolbar() {
        // The circle grows from the right edge at half the height. Its radius is the layout's
        // diagonal, so it covers the whole view; for example, 300 by 400 gives a radius of 500.
        val cx = binding.parentFrameLayout.right
        val cy = binding.parentFrameLayout.bottom / 2
        val finalRadius = hypot(
            binding.parentFrameLayout.width.toDouble(),
            binding.parentFrameLayout.height.toDouble()
        ).toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(
            binding.searchLinearLayout,
            cx,
            cy,
            0f,
            finalRadius
        )
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.searchLinearLayout.isVisible = true
                binding.titleLinearLayout.isVisible = false
                binding.searchEditText.showKeyboard()
                searchViewListener?.onSearchVisibilityChanged(true)
            }
        })

        // The search row is made visible before start so the reveal is drawn. The title row is
        // hidden only in onAnimationEnd.
        binding.searchLinearLayout.isVisible = true
        anim.start()
    }

    private fun setupSearchView() {
        binding.backImageButton.setOnSingleClickListener {
            clearSearch()
            hideSearch()
        }

        binding.searchEditText.setHint(hint)
        subscribeTextChanges()
        binding.closeImageButton.setOnSingleClickListener {
            clearSearch()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is true only after onDetachedFromWindow disposed the subscription. The first
        // subscription comes from init, so the first attach does not subscribe twice.
        if (textChangesDisposable?.isDisposed == true) {
            subscribeTextChanges()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposing stops pending debounced emissions from touching views or the listener after
        // the view is detached.
        textChangesDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * The close button follows the text at once, but the listener only gets text that has stayed
     * the same for SEARCH_DEBOUNCE ms and differs from the last text sent. For example, typing
     * "ab", then "abc", then back to "ab" within 250 ms after "ab" was already sent sends nothing.
     * skip(1) drops the current text that textChanges emits on subscribe, so resubscribing does
     * not repeat it. debounce emits on RxJava's computation scheduler by default, not the main
     * thread.
     */
    private fun subscribeTextChanges() {
        textChangesDisposable = binding
            .searchEditText
            .textChanges()
            .skip(1)
            .map {
                binding.closeImageButton.isVisible = it.isNotEmpty()
                it.toString()
            }
            .debounce(SEARCH_DEBOUNCE, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = {
                    searchViewListener?.onSearchTextChanged(it)
                    binding.closeImageButton.isVisible = it.isNotEmpty()
                }
            )
    }

    private fun clearSearch() {
        // setText is skipped when the text is already empty, so no extra text change event is
        // emitted.
        if (binding.searchEditText.text.isNotEmpty()) {
            binding.searchEditText.setText("")
        }
        binding.closeImageButton.isVisible = false
    }

    private fun hideSearch() {
        // This mirrors showSearchToolbar, but it starts from the left edge and shrinks from the
        // diagonal down to zero. The row stays visible until onAnimationEnd hides it.
        val cx = binding.parentFrameLayout.left
        val cy = binding.parentFrameLayout.bottom / 2
        val finalRadius = hypot(
            binding.parentFrameLayout.width.toDouble(),
            binding.parentFrameLayout.height.toDouble()
        ).toFloat()

        val anim = ViewAnimationUtils.createCircularReveal(
            binding.searchLinearLayout,
            cx,
            cy,
            finalRadius,
            0f
        )
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.searchLinearLayout.isVisible = false
                binding.titleLinearLayout.isVisible = true
                binding.searchEditText.hideKeyboard()
                searchViewListener?.onSearchVisibilityChanged(false)
            }
        })
        anim.start()
    }

    fun setHint(hint: String) {
        binding.searchEditText.hint = hint
    }

    fun setTitle(title: String) {
        binding.titleTextView.text = title
    }

    fun setSearchViewListener(searchViewListener: SearchViewListener) {
        this.searchViewListener = searchViewListener
    }

    fun setOptional(searchVisible: Boolean, searchText: String) {
        // Returns early when the rows and text already match, so setText does not emit a needless
        // text change. No animation runs, and onSearchVisibilityChanged is not called.
        if (binding.searchLinearLayout.isVisible == searchVisible &&
            binding.searchEditText.getString() == searchText
        ) {
            return
        }
        binding.closeImageButton.isVisible = searchVisible && searchText.isNotEmpty()
        binding.searchEditText.setText(searchText)
        binding.searchLinearLayout.isVisible = searchVisible
        binding.titleLinearLayout.isVisible = !searchVisible
    }

    fun handleBackPressed(): Boolean {
        // The two branches together cover any text length, so this passes whenever the search row
        // is visible. A press with text only clears it; a press on empty text closes the search.
        // Either case returns true to mark the press as handled.
        if (binding.searchLinearLayout.isVisible &&
            binding.searchEditText.text.isNotEmpty() ||
            binding.searchLinearLayout.isVisible &&
            binding.searchEditText.text.isEmpty()
        ) {
            if (binding.searchEditText.text.isNotEmpty()) {
                clearSearch()
            } else {
                hideSearch()
            }
            return true
        }

        return false
    }

    /**
     * onSearchTextChanged receives only debounced, distinct text. onSearchVisibilityChanged fires
     * only when a reveal animation ends.
     */
    interface SearchViewListener {
        fun onSearchTextChanged(searchText: String)
        fun onSearchVisibilityChanged(isVisible: Boolean)
    }

    private companion object {
        /**
         * This is in milliseconds, as used by debounce in subscribeTextChanges.
         */
        const val SEARCH_DEBOUNCE = 250L
    }
}
