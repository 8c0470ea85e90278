/*
 * Domain-facing contract for expense operations: callers pass plain values and domain DTOs and
 * receive mapped domain objects, while request building, HTTP calls and response mapping stay in
 * the implementation.
 */
package com.raltania.expenses.data.api.services

import com.raltania.core.domain.dto.PagingList
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.dto.TravelTimeCalculationExtended
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Duration

interface ExpensesService {

    fun getAppointmentExpenses(
        searchText: String?,
        filterId: Int?,
        page: Int,
        pageSize: Int
    ): Single<PagingList<AppointmentExpense>>

    fun getExpense(expenseId: Long): Single<ExpenseDetails>

    fun getExpenses(appointmentId: Long): Single<ExpensesResult>

    fun getExpenseReceipt(expenseId: Long): Single<FileDescription>

    fun getTravelTimeCalculation(
        expenseDetails: ExpenseDetails,
        travelTime: Duration
    ): Single<TravelTimeCalculation>

    /**
     * Unlike the overload above, this one loads the appointment's travel-time limits first, fails
     * with TravelTimeLimitError when travelTime falls outside them, and returns those limits with
     * the result.
     */
    fun getTravelTimeCalculation(
        appointmentId: Long,
        travelTime: Duration
    ): Single<TravelTimeCalculationExtended>

    /**
     * Completes only after the expense is saved and any receipt upload or removal has finished;
     * the saved expense is not returned.
     */
    fun postExpense(saveExpenseDto: SaveExpenseDto): Completable

    fun deleteExpense(expenseId: Long): Completable
}
