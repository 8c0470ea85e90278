/*
 * Delegate declared as a single object with no state, so one instance can serve any adapter; it
 * inflates the load-more row for LoadMoreItem entries and binds no item data.
 */
package com.raltania.core.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.databinding.ViewLoadMoreBinding
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.LoadMoreItem

object LoadMoreAdapterDelegate :
    BaseAdapterDelegate<LoadMoreItem, SimpleViewHolder<ViewLoadMoreBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ViewLoadMoreBinding> {
        val binding =
            ViewLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun isForViewType(item: ListItem): Boolean = item is LoadMoreItem

    /**
     * Nothing to bind: the row's content comes from its layout alone.
     */
    override fun onBindViewHolder(
        item: LoadMoreItem,
        viewHolder: SimpleViewHolder<ViewLoadMoreBinding>,
        payloads: List<Any>
    ) = Unit
}
