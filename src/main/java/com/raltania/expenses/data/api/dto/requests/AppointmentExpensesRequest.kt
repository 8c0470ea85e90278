/*
 * Paging and filter query serialized to JSON by ExpensesRequestMapperImpl.
 */
package com.raltania.expenses.data.api.dto.requests

internal class AppointmentExpensesRequest(
    private val searchString: String?,
    private val expenses: Int?,
    private val pageIndex: Int,
    private val pageSize: Int
)
