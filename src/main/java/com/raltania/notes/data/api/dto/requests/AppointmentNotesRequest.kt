/*
 * Request body for listing appointment notes, serialized to JSON by NotesRequestMapperImpl.
 */
package com.raltania.notes.data.api.dto.requests

import com.raltania.core.data.api.dto.SortDirection

internal class AppointmentNotesRequest(
    private val searchString: String?,
    private val sortBy: String,
    private val pageIndex: Int,
    private val pageSize: Int
) {
    /**
     * The sort direction is fixed at descending, and no constructor argument changes it.
     */
    private val sortDirection = SortDirection.DESCENDING.code
}
