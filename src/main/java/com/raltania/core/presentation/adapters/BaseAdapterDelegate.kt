/*
 * Base for typed list delegates: the view type is chosen per item, and the untyped item and holder
 * are cast to the subclass's types before binding. The tag set on bind is removed again when the
 * holder is recycled, so a reused view never reports the item it showed before.
 */
package com.raltania.core.presentation.adapters

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raltania.core.R
import com.raltania.core.presentation.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

abstract class BaseAdapterDelegate<T : ListItem, VH : RecyclerView.ViewHolder> : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = isForViewType(items[position])

    protected abstract fun isForViewType(item: ListItem): Boolean

    protected abstract override fun onCreateViewHolder(parent: ViewGroup): VH

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val item: ListItem = items[position]
        // The bound item is kept in the item view's tag so click handlers can read it back
        holder.itemView.setTag(R.id.list_item_id, item)
        // These casts are unchecked; they hold because the delegate manager binds a position only
        // with the delegate whose isForViewType accepted it, using a holder that delegate created.
        @Suppress("UNCHECKED_CAST")
        onBindViewHolder(item as T, holder as VH, payloads)
    }

    protected abstract fun onBindViewHolder(item: T, viewHolder: VH, payloads: List<Any>)

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder.itemView.setTag(R.id.list_item_id, null)
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getItemFromItemView(view: View): T = view.getTag(R.id.list_item_id) as T
}
