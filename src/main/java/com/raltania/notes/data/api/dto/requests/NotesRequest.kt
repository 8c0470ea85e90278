/*
 * Request body for a paged notes list, serialized to JSON by NotesRequestMapperImpl, with sort
 * field and direction fixed in the class.
 */
package com.raltania.notes.data.api.dto.requests

import com.raltania.core.data.api.dto.SortBy
import com.raltania.core.data.api.dto.SortDirection

internal class NotesRequest(
    private val pageIndex: Int,
    private val pageSize: Int
) {
    private val sortBy: String = SortBy.DATE_CREATED.code
    private val sortDirection: Int = SortDirection.DESCENDING.code
}
