/*
 * Shows SimpleItem rows as one text view with an optional text colour and start icon, and turns
 * row clicks into typed item callbacks. The delegate passes itself as the click handler to every
 * holder it creates, so a click comes back to onViewHolderClick, which looks up the item behind
 * the clicked view and hands it to the listener.
 */
package com.raltania.core.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.raltania.core.databinding.ItemTextBinding
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class SimpleItemAdapterDelegate(
    private val onItemClickListener: OnItemClickListener<SimpleItem>
) :
    BaseAdapterDelegate<SimpleItem, ClickableViewHolder<ItemTextBinding>>(), OnViewHolderClickListener {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<ItemTextBinding> {
        val binding = ItemTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: SimpleItem,
        viewHolder: ClickableViewHolder<ItemTextBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        item.textColorRes?.let {
            binding.itemTitleTextView.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, it))
        }
        // The icon goes on the start side of the text, which is the left in left-to-right layouts
        // and the right in right-to-left ones, at the drawable's own size.
        item.iconRes?.let { iconRes ->
            binding.itemTitleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(viewHolder.itemView.context, iconRes),
                null, null, null
            )
        }
        binding.itemTitleTextView.text = item.name
    }

    override fun onViewHolderClick(view: View) {
        // The cast throws ClassCastException if the item found for the view is not a SimpleItem.
        onItemClickListener.onItemClicked(getItemFromItemView(view) as SimpleItem)
    }

    override fun isForViewType(item: ListItem): Boolean {
        return item is SimpleItem
    }
}
