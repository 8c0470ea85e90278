/*
 * Generic paged list response, open so subclasses can fix the item type; every paging field may be
 * null.
 */
package com.raltania.core.data.api.dto.responses

open class PagingListResponse<T> {
    val items: List<T>? = null
    val pageIndex: Int? = null
    val pageSize: Int? = null
    val totalItems: Int? = null
    val totalPages: Int? = null
}
