/*
 * Receives one clicked list item of type T.
 */
package com.raltania.core.presentation.views.listeners

import com.raltania.core.presentation.list.ListItem

interface OnItemClickListener<in T : ListItem> {
    fun onItemClicked(item: T)
}
