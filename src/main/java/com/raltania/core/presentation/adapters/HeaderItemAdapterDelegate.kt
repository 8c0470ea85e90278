/*
 * Adapter delegate for HeaderItem rows: it inflates ItemHeaderBinding for each new holder and, on
 * bind, sets the header text from the item's title, ignoring payloads.
 */
package com.raltania.core.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.databinding.ItemHeaderBinding
import com.raltania.core.presentation.dto.HeaderItem
import com.raltania.core.presentation.list.ListItem

class HeaderItemAdapterDelegate :
    BaseAdapterDelegate<HeaderItem, SimpleViewHolder<ItemHeaderBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemHeaderBinding> {
        // attachToParent is false because RecyclerView adds the item view to the parent itself.
        val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: HeaderItem,
        viewHolder: SimpleViewHolder<ItemHeaderBinding>,
        payloads: List<Any>
    ) {
        viewHolder.binding.headerTextView.setText(item.title)
    }

    override fun isForViewType(item: ListItem): Boolean = item is HeaderItem
}
