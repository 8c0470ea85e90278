/*
 * BaseAdapter whose only delegate shows CheckedItem rows as checkboxes and reports clicks to the
 * given listener.
 */
package com.raltania.core.presentation.adapters

import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class MultipleItemAdapter(onItemClickListener: OnItemClickListener<CheckedItem>) : BaseAdapter() {
    init {
        delegatesManager.addDelegate(MultipleItemAdapterDelegate(onItemClickListener))
    }
}
