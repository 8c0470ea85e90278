/*
 * Builds the appointment expense detail view model, taking its four collaborators from the
 * expenses dependency provider and the appointment id given to the factory.
 */
package com.raltania.expenses.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.expenses.di.ExpensesDependenciesComponent
import com.raltania.expenses.di.ExpensesDependenciesProvider

internal class AppointmentExpenseDetailViewModelFactory(private val appointmentId: Long) : ViewModelProvider.NewInstanceFactory() {

    private val expensesDependenciesProvider: ExpensesDependenciesProvider =
        ExpensesDependenciesComponent.getAppointmentExpensesDependenciesProvider()

    /**
     * modelClass is not consulted, so every call returns an AppointmentExpenseDetailViewModelImpl;
     * the unchecked cast to T means a request for any other type fails only where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AppointmentExpenseDetailViewModelImpl(
            expensesDependenciesProvider.appointmentExpenseDetailInteractor,
            expensesDependenciesProvider.provideNumberFormatter(),
            expensesDependenciesProvider.resourceProvider,
            expensesDependenciesProvider.screenProvider,
            appointmentId
        ) as T
    }
}
