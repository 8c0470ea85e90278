/*
 * Wraps a new item list together with an optional DiffUtil result so that an adapter can be
 * updated in one step. apply assigns the items first and only then notifies, so the adapter
 * already holds the new data when it is notified. Without a diff, all rows are refreshed.
 */
package com.raltania.core.presentation.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ListUpdateData<T> private constructor(
    val items: List<T>,
    private val diffResult: DiffUtil.DiffResult?
) {
    companion object {
        fun <T> create(items: List<T>): ListUpdateData<T> {
            return ListUpdateData(items, null)
        }

        fun <T> create(items: List<T>, diffResult: DiffUtil.DiffResult): ListUpdateData<T> {
            return ListUpdateData(items, diffResult)
        }
    }

    fun apply(adapter: ListDelegationAdapter<List<T>>) {
        adapter.items = items
        dispatchUpdates(adapter)
    }

    fun dispatchUpdates(adapter: RecyclerView.Adapter<*>) {
        // A missing diff falls back to notifyDataSetChanged, which rebinds every row without
        // animations.
        diffResult?.dispatchUpdatesTo(adapter) ?: adapter.notifyDataSetChanged()
    }
}
