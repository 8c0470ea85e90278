/*
 * Contract for turning domain input into request payloads: JSON strings for the paging and travel
 * time queries, a SaveExpenseRequest object for saving, and a multipart part for an attachment.
 */
package com.raltania.expenses.data.api.mappers

import android.net.Uri
import com.raltania.expenses.data.api.dto.requests.SaveExpenseRequest
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.SaveExpenseDto
import java.time.Duration
import okhttp3.MultipartBody

interface ExpensesRequestMapper {
    fun mapAppointmentExpensesRequest(
        searchText: String?,
        filterId: Int?,
        page: Int,
        pageSize: Int
    ): String

    fun mapSaveExpenseRequest(saveExpenseDto: SaveExpenseDto, userAccountId: Long): SaveExpenseRequest

    fun getExpenseAttachmentMultipartBodyPart(attachmentUri: Uri): MultipartBody.Part

    /**
     * travelTime is passed separately, so it need not match anything stored in expenseDetails.
     */
    fun mapTravelTimeCalculationRequest(expenseDetails: ExpenseDetails, travelTime: Duration): String
}
