/*
 * Builds an ExpenseDetailViewModelImpl from the screen's constructor arguments together with
 * collaborators taken from the appointment-expenses dependencies provider. create returns that
 * implementation whatever class is requested, cast unchecked to T.
 */
package com.raltania.expenses.presentation.viewmodels

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.expenses.di.ExpensesDependenciesComponent
import java.math.BigDecimal

internal class ExpenseDetailViewModelFactory(
    private val context: Context,
    private val appointmentId: Long,
    private val expenseId: Long?,
    private val canEditExpenses: Boolean,
    private val distanceRuleConfigured: Boolean,
    private val interpreterDistance: BigDecimal?,
    private val resultKey: String,
) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Fetched once when the factory is built, so every view model this factory creates shares the
     * same provider.
     */
    private val expensesDependenciesProvider =
        ExpensesDependenciesComponent.getAppointmentExpensesDependenciesProvider()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Each call builds a fresh instance; the number formatter comes from
        // provideNumberFormatter() on every call, while the other collaborators are read from
        // provider properties.
        return ExpenseDetailViewModelImpl(
            context = context,
            expenseDetailInteractor = expensesDependenciesProvider.expenseDetailInteractor,
            fileProvider = expensesDependenciesProvider.fileProvider,
            resourceProvider = expensesDependenciesProvider.resourceProvider,
            numberFormatter = expensesDependenciesProvider.provideNumberFormatter(),
            numberMapper = expensesDependenciesProvider.numberMapper,
            appointmentId = appointmentId,
            expenseId = expenseId,
            canEditExpenses = canEditExpenses,
            distanceRuleConfigured = distanceRuleConfigured,
            interpreterDistance = interpreterDistance,
            resultKey = resultKey,
        ) as T
    }

}
