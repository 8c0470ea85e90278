/*
 * A list entry holding a section title, which also serves as its id.
 */
package com.raltania.core.presentation.dto

import com.raltania.core.presentation.list.ListItem

class HeaderItem(val title: String) : ListItem {
    override val id = title
}
