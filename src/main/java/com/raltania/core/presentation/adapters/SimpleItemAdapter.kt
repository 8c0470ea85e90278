/*
 * Registers a single SimpleItemAdapterDelegate on the inherited delegate manager, so SimpleItem
 * rows are shown and their clicks reach the given listener.
 */
package com.raltania.core.presentation.adapters

import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class SimpleItemAdapter(onItemClickListener: OnItemClickListener<SimpleItem>) : BaseAdapter() {

    init {
        delegatesManager.addDelegate(SimpleItemAdapterDelegate(onItemClickListener))
    }
}
