/*
 * Dependency contract for the expenses module: everything the core provider offers, plus the three
 * expenses interactors. Because it is also a DependencyComponent, create can return it as one.
 */
package com.raltania.expenses.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent
import com.raltania.expenses.domain.interactors.AppointmentExpenseDetailInteractor
import com.raltania.expenses.domain.interactors.AppointmentExpensesListInteractor
import com.raltania.expenses.domain.interactors.ExpenseDetailInteractor

interface ExpensesDependenciesProvider : CoreDependenciesProvider, DependencyComponent {
    val appointmentExpenseDetailInteractor: AppointmentExpenseDetailInteractor
    val appointmentExpensesListInteractor: AppointmentExpensesListInteractor
    val expenseDetailInteractor: ExpenseDetailInteractor
}
