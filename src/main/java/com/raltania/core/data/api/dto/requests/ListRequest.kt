/*
 * Request body selecting one page of a list by index and size.
 */
package com.raltania.core.data.api.dto.requests

class ListRequest(private val pageIndex: Int,
                  private val pageSize: Int)
