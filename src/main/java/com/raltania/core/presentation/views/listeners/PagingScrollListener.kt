/*
 * Asks for the next page when a linear list is scrolled near its end, or near its start when
 * scrollUp is set. isLoading blocks repeat requests until setParams or the owner clears it.
 * isEnabled turns requests off entirely.
 */
package com.raltania.core.presentation.views.listeners

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raltania.core.domain.dto.PagingList

class PagingScrollListener(
    private val onLoadMoreListener: OnLoadMoreListener,
    private val scrollUp: Boolean = false,
    private val visibilityThreshold: Int = DEFAULT_VISIBILITY_THRESHOLD,
) : RecyclerView.OnScrollListener() {
    var isLoading: Boolean = false
    var isEnabled: Boolean = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!isEnabled) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        if (scrollUp) {
            if (dy < 0 && !isLoading && layoutManager.findFirstVisibleItemPosition() < visibilityThreshold) {
                    isLoading = true
                    // Posting runs the load after the current scroll callback returns.
                    recyclerView.post(onLoadMoreListener::onLoadMore)
            }
        } else if (dy > 0 && !isLoading && layoutManager.itemCount - layoutManager.findLastVisibleItemPosition() < visibilityThreshold) {
            isLoading = true
            recyclerView.post(onLoadMoreListener::onLoadMore)
        }
    }

    fun setParams(pagingList: PagingList<*>, isLoading: Boolean) {
        // Paging stops once the current page equals the total page count.
        isEnabled = pagingList.totalPages != pagingList.page
        this.isLoading = isLoading
    }

    interface OnLoadMoreListener {
        fun onLoadMore()
    }

    private companion object {
        const val DEFAULT_VISIBILITY_THRESHOLD = 5
    }
}
