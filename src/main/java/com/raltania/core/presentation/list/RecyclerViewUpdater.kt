package com.raltania.core.presentation.list

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * Diffs an old and a new list and dispatches the changes to an adapter. With default comparison,
 * items are the same when their ids are equal and unchanged when they are equal; a change payload
 * callback lets changed rows rebind only in part.
 */
class RecyclerViewUpdater<T : ListItem> private constructor(
    private val oldItems: List<T>,
    private val newItems: List<T>
) {

    interface ChangePayloadCallback<T> {
        fun getChangePayload(oldItem: T, newItem: T): Any?
    }

    private var changePayloadCallback: ChangePayloadCallback<T>? = null

    fun withChangePayloadCallback(changePayloadCallback: ChangePayloadCallback<T>): RecyclerViewUpdater<T> {
        this.changePayloadCallback = changePayloadCallback
        return this
    }

    fun update(adapter: RecyclerView.Adapter<*>) {
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = newItems.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition].id == newItems[newItemPosition].id

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == newItems[newItemPosition]

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
                changePayloadCallback?.getChangePayload(oldItems[oldItemPosition], newItems[newItemPosition])
        }).dispatchUpdatesTo(adapter)
    }

    companion object {
        fun <T : ListItem> withItemsDefaultComparison(oldItems: List<T>, newItems: List<T>): RecyclerViewUpdater<T> =
            RecyclerViewUpdater(oldItems, newItems)
    }
}
