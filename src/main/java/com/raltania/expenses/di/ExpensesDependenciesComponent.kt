/*
 * Holds a single module-wide expenses provider. create builds it from the core dependencies, and
 * the internal getter later returns that same instance.
 */
package com.raltania.expenses.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.di.DependencyComponent

object ExpensesDependenciesComponent {

    private lateinit var expensesDependenciesProvider: ExpensesDependenciesProvider

    fun create(
        coreDependenciesProvider: CoreDependenciesProvider
    ): DependencyComponent {
        expensesDependenciesProvider = ExpensesDependenciesProviderImpl(coreDependenciesProvider)
        return expensesDependenciesProvider
    }

    /**
     * Calling this before create throws UninitializedPropertyAccessException. Each create call
     * replaces the stored provider for later lookups.
     */
    internal fun getAppointmentExpensesDependenciesProvider(): ExpensesDependenciesProvider {
        return expensesDependenciesProvider
    }
}
