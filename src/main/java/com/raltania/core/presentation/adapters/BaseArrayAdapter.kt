/*
 * Replaces an ArrayAdapter's contents only when the new list differs, clearing without
 * notification and then adding all items, so observers get one change notification.
 */
package com.raltania.core.presentation.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.raltania.core.presentation.list.ListItem

abstract class BaseArrayAdapter<T : ListItem>(context: Context) : ArrayAdapter<T>(context, 0) {

    private var items: List<T> = listOf()

    fun setItemsOptional(items: List<T>) {
        if (this.items == items) {
            return
        }
        this.items = items
        setNotifyOnChange(false)
        clear()
        setNotifyOnChange(true)
        addAll(this.items)
    }
}
