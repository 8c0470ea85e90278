/*
 * Builds AppointmentExpensesListViewModelImpl from the interactor and resource provider of the
 * dependencies provider fetched when the factory is created.
 */
package com.raltania.expenses.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.expenses.di.ExpensesDependenciesComponent
import com.raltania.expenses.di.ExpensesDependenciesProvider

internal class AppointmentExpensesListViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    private val expensesDependenciesProvider: ExpensesDependenciesProvider =
        ExpensesDependenciesComponent.getAppointmentExpensesDependenciesProvider()

    /**
     * The cast is unchecked: this view model comes back whatever class is asked for.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppointmentExpensesListViewModelImpl(
            expensesDependenciesProvider.appointmentExpensesListInteractor,
            expensesDependenciesProvider.resourceProvider
        ) as T
    }
}
