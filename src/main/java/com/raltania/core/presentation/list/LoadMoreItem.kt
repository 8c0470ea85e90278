/*
 * Singleton row with a fixed id; being one object, every reference to it compares equal.
 */
package com.raltania.core.presentation.list

object LoadMoreItem : ListItem {
    override val id: String = "load_more_item"
}
