/*
 * Implements the appointment expense detail interactor by passing each call straight to an
 * injected expenses repository. No method here adds mapping, validation, caching or threading. So
 * each result, error and subscription behaviour is exactly what the repository returns, and a
 * change in repository behaviour changes these calls directly.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.core.domain.dto.PagingList
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.dto.TravelTimeCalculationExtended

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.time.Duration

class AppointmentExpenseDetailInteractorImpl(
	private val expensesRepository: ExpensesRepository
) : AppointmentExpenseDetailInteractor {
	override fun deleteExpense(expenseId: Long): Completable {
		return expensesRepository.deleteExpense(expenseId)
	}

	/**
	 * Nullable search text and filter id go through unchanged, so their meaning and the page
	 * numbering are decided by the repository.
	 */
	override fun getAppointmentExpenses(
		searchText: String?,
		filterId: Int?,
		page: Int,
		pageSize: Int
	): Single<PagingList<AppointmentExpense>> {
		return expensesRepository.getAppointmentExpenses(searchText, filterId, page, pageSize)
	}

	override fun getExpense(expenseId: Long): Single<ExpenseDetails> {
		return expensesRepository.getExpense(expenseId)
	}

	override fun getExpenseReceipt(expenseId: Long): Single<FileDescription> {
		return expensesRepository.getExpenseReceipt(expenseId)
	}

	override fun getExpenses(appointmentId: Long): Single<ExpensesResult> {
		return expensesRepository.getExpenses(appointmentId)
	}

	/**
	 * The appointment-id overload returns the extended result, which adds min and max travel
	 * times.
	 */
	override fun getTravelTimeCalculation(
		appointmentId: Long,
		travelTime: Duration
	): Single<TravelTimeCalculationExtended> {
		return expensesRepository.getTravelTimeCalculation(appointmentId, travelTime)
	}

	/**
	 * The details overload returns only the base calculation, without travel time limits.
	 */
	override fun getTravelTimeCalculation(
		expenseDetails: ExpenseDetails,
		travelTime: Duration
	): Single<TravelTimeCalculation> {
		return expensesRepository.getTravelTimeCalculation(expenseDetails, travelTime)
	}

	/**
	 * Returns the repository's Completable as is, so save errors reach the caller unchanged.
	 */
	override fun postExpense(saveExpenseDto: SaveExpenseDto): Completable {
		return expensesRepository.postExpense(saveExpenseDto)
	}
}
