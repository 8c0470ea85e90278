/*
 * Builds the network payloads for expenses from domain objects. Paging and travel time requests go
 * through the injected Gson into JSON strings, the save request is returned as an object, and
 * attachments are read through FileProvider into a multipart part. Apart from its two
 * collaborators the class keeps no state, so its methods can be called in any order.
 */
package com.raltania.expenses.data.api.mappers

import android.net.Uri
import com.raltania.core.data.emptyToNull
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.presentation.formatHHmm
import com.raltania.expenses.data.api.dto.requests.AppointmentExpensesRequest
import com.raltania.expenses.data.api.dto.requests.SaveExpenseRequest
import com.raltania.expenses.data.api.dto.requests.TravelTimeCalculationRequest
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.google.gson.Gson
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import kotlin.text.toBigDecimalOrNull

internal class ExpensesRequestMapperImpl(
    private val fileProvider: FileProvider,
    private val gson: Gson
) : ExpensesRequestMapper {
    override fun mapAppointmentExpensesRequest(
        searchText: String?,
        filterId: Int?,
        page: Int,
        pageSize: Int
    ): String {
        // Gson reads the private fields by reflection, so their names become the JSON keys;
        // filterId is therefore sent under the key expenses.
        return gson.toJson(
            AppointmentExpensesRequest(
                searchString = searchText?.emptyToNull(),
                expenses = filterId,
                pageIndex = page,
                pageSize = pageSize
            )
        )
    }

    override fun mapSaveExpenseRequest(saveExpenseDto: SaveExpenseDto, userAccountId: Long): SaveExpenseRequest {
        // interpreterAccountId comes from userAccountId, not from the DTO, and categoryId falls
        // back to 0 when no category is chosen; amount and distance use toBigDecimalOrNull, so
        // "12.50" becomes 12.50 while "" or "abc" becomes null instead of throwing.
        return SaveExpenseRequest(
            id = saveExpenseDto.id,
            appointmentId = saveExpenseDto.appointmentId,
            interpreterAccountId = userAccountId,
            categoryId = saveExpenseDto.category?.id ?: 0L,
            hasReceipt = saveExpenseDto.hasReceipt,
            amount = saveExpenseDto.amountText.toBigDecimalOrNull(),
            note = saveExpenseDto.note.emptyToNull(),
            vendor = saveExpenseDto.vendor.emptyToNull(),
            distance = saveExpenseDto.distanceText.toBigDecimalOrNull(),
            travelTime = saveExpenseDto.travelTimeText.emptyToNull()
        )
    }

    override fun getExpenseAttachmentMultipartBodyPart(attachmentUri: Uri): MultipartBody.Part {
        // Every attachment is labelled image/jpg whatever the real file type is.
        val jpgMediaType = "image/jpg".toMediaTypeOrNull()
        // A null file throws IllegalStateException with the message Failed to get attachment, so
        // callers must be ready for that exception.
        val file = fileProvider.getFileFromUri(attachmentUri) ?: error("Failed to get attachment")
        val requestBody = file.asRequestBody(jpgMediaType)
        // The server receives the file as form field image under its local file name.
        return MultipartBody.Part.createFormData("image", file.name, requestBody)
    }

    override fun mapTravelTimeCalculationRequest(expenseDetails: ExpenseDetails, travelTime: Duration): String {
        // The travel time comes from the parameter, while the min and max limits, rates and time
        // units come from expenseDetails; each time unit is sent as its id value.
        return gson.toJson(
            TravelTimeCalculationRequest(
                appointmentId = expenseDetails.appointmentId,
                interpreterAccountId = expenseDetails.interpreterAccountId,
                minTravelTime = expenseDetails.minTravelTime?.formatHHmm(),
                maxTravelTime = expenseDetails.maxTravelTime?.formatHHmm(),
                travelTime = travelTime.formatHHmm(),
                travelTimeRuleTypeId = expenseDetails.travelTimeRuleTypeId,
                ratePerTimeUnitForAccount = expenseDetails.ratePerTimeUnitForAccount,
                ratePerTimeUnitForInterpreter = expenseDetails.ratePerTimeUnitForInterpreter,
                timeUnitForAccountId = expenseDetails.timeUnitForAccountId.id,
                timeUnitForInterpreterId = expenseDetails.timeUnitForInterpreterId.id
            )
        )
    }
}
