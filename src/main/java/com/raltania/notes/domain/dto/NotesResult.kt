/*
 * Pairs an account id with a page of list items.
 */
package com.raltania.notes.domain.dto

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem

class NotesResult(
    val accountUniqueId: String,
    pagingList: PagingList<out ListItem>
) {

    /**
     * Same instance viewed under an invariant type; erasure means nothing is checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    val pagingList: PagingList<ListItem> = pagingList as PagingList<ListItem>
}
