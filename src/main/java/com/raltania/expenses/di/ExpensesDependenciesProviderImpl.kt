/*
 * Builds the expenses object graph on top of the core provider and re-exposes the core provider's
 * members by delegation. One repository wraps a service assembled from the API client, the request
 * and response mappers and core storages. The three interactors each receive that same repository
 * instance. Everything is created lazily when an interactor getter is first read, so nothing
 * reaches the network layer until an interactor is requested.
 */
package com.raltania.expenses.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.expenses.data.api.mappers.ExpensesRequestMapper
import com.raltania.expenses.data.api.mappers.ExpensesRequestMapperImpl
import com.raltania.expenses.data.api.mappers.ExpensesResponseMapper
import com.raltania.expenses.data.api.mappers.ExpensesResponseMapperImpl
import com.raltania.expenses.data.api.services.ExpensesApiService
import com.raltania.expenses.data.api.services.ExpensesService
import com.raltania.expenses.data.api.services.ExpensesServiceImpl
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.data.repositories.ExpensesRepositoryImpl
import com.raltania.expenses.domain.interactors.AppointmentExpenseDetailInteractor
import com.raltania.expenses.domain.interactors.AppointmentExpenseDetailInteractorImpl
import com.raltania.expenses.domain.interactors.AppointmentExpensesListInteractor
import com.raltania.expenses.domain.interactors.AppointmentExpensesListInteractorImpl
import com.raltania.expenses.domain.interactors.ExpenseDetailInteractor
import com.raltania.expenses.domain.interactors.ExpenseDetailInteractorImpl

internal class ExpensesDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider,
    ExpensesDependenciesProvider {

    //region Repositories
    private val internalExpensesRepository: ExpensesRepository by lazy {
        // provideExpensesService runs only here, inside lazy, so each provider instance has
        // exactly one service and one API client.
        ExpensesRepositoryImpl(provideExpensesService())
    }
    //endregion

    //region Interactors
    private val internalAppointmentExpenseDetailInteractor: AppointmentExpenseDetailInteractor by lazy {
        // Lazy uses the default synchronized mode, so concurrent first reads still build a single
        // interactor. Reading any interactor first also builds the shared repository.
        AppointmentExpenseDetailInteractorImpl(
            this@ExpensesDependenciesProviderImpl.internalExpensesRepository
        )
    }
    private val internalAppointmentExpensesListInteractor: AppointmentExpensesListInteractor by lazy {
        AppointmentExpensesListInteractorImpl(
            this@ExpensesDependenciesProviderImpl.internalExpensesRepository
        )
    }
    /**
     * Besides the expenses repository, this interactor takes company account, dictionaries,
     * profile and text validation from the core provider through delegation.
     */
    private val internalExpenseDetailInteractor: ExpenseDetailInteractor by lazy {
        ExpenseDetailInteractorImpl(
            this@ExpensesDependenciesProviderImpl.companyAccountRepository,
            this@ExpensesDependenciesProviderImpl.dictionariesRepository,
            this@ExpensesDependenciesProviderImpl.internalExpensesRepository,
            this@ExpensesDependenciesProviderImpl.profileRepository,
            this@ExpensesDependenciesProviderImpl.textValidator,
        )
    }
    //endregion

    //region Interactors getters
    override val appointmentExpenseDetailInteractor: AppointmentExpenseDetailInteractor
        get() = internalAppointmentExpenseDetailInteractor
    /**
     * These getters expose the interactors by their interfaces, and each read returns the same
     * cached instance.
     */
    override val appointmentExpensesListInteractor: AppointmentExpensesListInteractor
        get() = internalAppointmentExpensesListInteractor
    override val expenseDetailInteractor: ExpenseDetailInteractor
        get() = internalExpenseDetailInteractor
    //endregion

    private fun provideExpensesService(): ExpensesService = ExpensesServiceImpl(
        provideExpensesApiService(),
        provideExpensesRequestMapper(),
        provideExpensesResponseMapper(),
        dictionariesStorage,
        profileStorage
    )

    //region Service dependencies
    private fun provideExpensesApiService(): ExpensesApiService =
        retrofitFactory.createService(ExpensesApiService::class)

    /**
     * Both mappers get gson from the core provider, and the request mapper also needs the file
     * provider.
     */
    private fun provideExpensesRequestMapper(): ExpensesRequestMapper = ExpensesRequestMapperImpl(
        fileProvider,
        gson
    )

    /**
     * provideNumberFormatter is called each time this function runs, but this function runs only
     * once, when the service is built.
     */
    private fun provideExpensesResponseMapper(): ExpensesResponseMapper = ExpensesResponseMapperImpl(
        coreResponseMapper,
        dateDurationFormatter,
        gson,
        provideNumberFormatter()
    )
    //endregion
}
