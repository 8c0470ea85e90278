/*
 * Receives a list of selected items of type T.
 */
package com.raltania.core.presentation.views.listeners

import com.raltania.core.presentation.list.ListItem

interface OnItemsSelectedListener<in T : ListItem> {
    fun onItemsSelected(items: List<T>)
}
