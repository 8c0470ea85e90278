/*
 * Declares what expense detail logic needs. Currency settings, distance settings, profile and
 * categories are read as plain properties. Rx calls load, delete and save an expense, fetch its
 * receipt, and compute travel time costs.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Profile
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.dto.TravelTimeCalculationExtended

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.time.Duration

interface ExpenseDetailInteractor {
	/**
	 * These properties are read synchronously, unlike the Single and Completable calls below.
	 */
	val currencySettings: CurrencySettings
	val profile: Profile
	val expenseCategories: List<ExpenseCategory>
	val distanceSettings: DistanceSettings

	fun deleteExpense(expenseId: Long): Completable

	fun getExpense(expenseId: Long): Single<ExpenseDetails>

	fun getExpenseReceipt(expenseId: Long): Single<FileDescription>

	/**
	 * The appointment-id overload yields min and max travel times along with the calculation. The
	 * details overload yields only the base calculation.
	 */
	fun getTravelTimeCalculation(appointmentId: Long, travelTime: Duration): Single<TravelTimeCalculationExtended>

	fun getTravelTimeCalculation(expenseDetails: ExpenseDetails, travelTime: Duration): Single<TravelTimeCalculation>

	/**
	 * The save completes without a value, so the caller must reload the expense to see saved data.
	 */
	fun saveExpense(saveExpenseDto: SaveExpenseDto): Completable
}
