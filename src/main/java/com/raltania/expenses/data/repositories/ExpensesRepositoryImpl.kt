/*
 * Repository implementation that forwards every service call unchanged to the injected expenses
 * service.
 */
package com.raltania.expenses.data.repositories

import com.raltania.expenses.data.api.services.ExpensesService

internal class ExpensesRepositoryImpl(
    private val expensesService: ExpensesService
) : ExpensesRepository, ExpensesService by expensesService
