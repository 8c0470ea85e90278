/*
 * Repository contract for expenses that exposes exactly the expenses service operations.
 */
package com.raltania.expenses.data.repositories

import com.raltania.expenses.data.api.services.ExpensesService

interface ExpensesRepository : ExpensesService
