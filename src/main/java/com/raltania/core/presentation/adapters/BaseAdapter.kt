/*
 * Keeps the adapter's item list and, whenever it is replaced, compares the old and new lists
 * through RecyclerViewUpdater to send updates; setItemsOptional skips lists equal to the current
 * one.
 */
package com.raltania.core.presentation.adapters

import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.RecyclerViewUpdater
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

abstract class BaseAdapter : ListDelegationAdapter<List<ListItem>>() {

    /**
     * An empty start gives the first setItems an old list to compare with instead of null.
     */
    init {
        items = listOf()
    }

    override fun setItems(items: List<ListItem>) {
        val oldItems = this.items
        this.items = items

        updateItems(oldItems, items)
    }

    fun setItemsOptional(items: List<ListItem>) {
        if (items != this.items) {
            setItems(items)
        }
    }

    protected open fun updateItems(oldItems: List<ListItem>, newItems: List<ListItem>) {
        RecyclerViewUpdater
                .withItemsDefaultComparison(oldItems, newItems)
                .update(this)
    }
}
