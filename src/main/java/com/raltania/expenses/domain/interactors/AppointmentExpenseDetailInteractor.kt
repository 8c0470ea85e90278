/*
 * Exposes the expenses repository operations unchanged and adds no members of its own.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.expenses.data.repositories.ExpensesRepository

interface AppointmentExpenseDetailInteractor : ExpensesRepository
