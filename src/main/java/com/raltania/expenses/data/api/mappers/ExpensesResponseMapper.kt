/*
 * Contract for turning nullable API responses into domain objects. Each method accepts a null
 * response yet returns a non-null result, so implementations have to choose the defaults. Category
 * lists are supplied by the caller next to the response they are used with.
 */
package com.raltania.expenses.data.api.mappers

import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.PagingList
import com.raltania.expenses.data.api.dto.entities.AppointmentExpenseEntity
import com.raltania.expenses.data.api.dto.entities.ExpenseDetailsEntity
import com.raltania.expenses.data.api.dto.entities.FileDescriptionEntity
import com.raltania.expenses.data.api.dto.responses.ExpenseSettingsResponse
import com.raltania.expenses.data.api.dto.responses.ExpensesResponse
import com.raltania.expenses.data.api.dto.responses.TravelTimeCalculationResponse
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import java.time.Duration

interface ExpensesResponseMapper {
    fun mapAppointmentExpensesResponse(
        appointmentExpensesResponse: PagingListResponse<AppointmentExpenseEntity>?
    ): PagingList<AppointmentExpense>

    fun mapExpensesResponse(
        expensesResponse: ExpensesResponse?,
        categories: List<ExpenseCategory>
    ): ExpensesResult

    /**
     * The ExpenseDetails built here is the type mapTravelTimeCalculationRequest later reads for
     * its limits, rates and time units.
     */
    fun mapExpenseDetailsEntity(
        expenseEntity: ExpenseDetailsEntity?,
        expenseCategories: List<ExpenseCategory>
    ): ExpenseDetails

    fun mapFileDescriptionEntity(fileDescriptionEntity: FileDescriptionEntity?): FileDescription

    fun mapTravelTimeCalculationResponse(
        travelTimeCalculationResponse: TravelTimeCalculationResponse?
    ): TravelTimeCalculation

    /**
     * Returns a String rather than a settings object; the appointment, account and travel time
     * come from the caller, not from the response.
     */
    fun mapExpenseSettingsResponse(
        expenseSettingsResponse: ExpenseSettingsResponse?,
        appointmentId: Long,
        interpreterAccountId: Long,
        travelTime: Duration
    ): String
}
