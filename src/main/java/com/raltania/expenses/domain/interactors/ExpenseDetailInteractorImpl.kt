/*
 * Backs the expense detail screen by passing reads of the profile, company settings, categories,
 * expenses, receipts and travel-time calculations straight to the repositories, and by checking
 * text fields before a save. Saving first runs validateExpenseFields and only then posts to
 * ExpensesRepository. The injected repositories and validator are the only state held.
 */
package com.raltania.expenses.domain.interactors

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.expenses.data.repositories.ExpensesRepository
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.dto.TravelTimeCalculationExtended
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Duration

class ExpenseDetailInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository,
    private val dictionariesRepository: DictionariesRepository,
    private val expensesRepository: ExpensesRepository,
    private val profileRepository: ProfileRepository,
    private val textValidator: TextValidator
) : ExpenseDetailInteractor {
    /**
     * Each of these get() properties asks its repository again on every read rather than caching
     * the value.
     */
    override val profile: Profile get() = profileRepository.getProfile()
    override val currencySettings: CurrencySettings get() = companyAccountRepository.currencySettings
    override val distanceSettings: DistanceSettings get() = companyAccountRepository.distanceSettings
    override fun getExpense(expenseId: Long): Single<ExpenseDetails> = expensesRepository.getExpense(expenseId)
    override val expenseCategories: List<ExpenseCategory> get() = dictionariesRepository.getExpenseCategories()
    override fun getExpenseReceipt(expenseId: Long): Single<FileDescription> = expensesRepository.getExpenseReceipt(expenseId)

    /**
     * Calculates travel time for an expense already loaded as ExpenseDetails, while the overload
     * below starts from an appointment id and returns the extended result.
     */
    override fun getTravelTimeCalculation(
        expenseDetails: ExpenseDetails,
        travelTime: Duration
    ): Single<TravelTimeCalculation> =
        expensesRepository.getTravelTimeCalculation(expenseDetails, travelTime)

    override fun getTravelTimeCalculation(
        appointmentId: Long,
        travelTime: Duration
    ): Single<TravelTimeCalculationExtended> =
        expensesRepository.getTravelTimeCalculation(appointmentId, travelTime)

    /**
     * andThen subscribes to the post only after validation completes, so a validator exception
     * ends the chain with an error and no expense is posted. Validation goes through
     * subscribeOnMain and the post through subscribeOnIO.
     */
    override fun saveExpense(saveExpenseDto: SaveExpenseDto): Completable =
        validateExpenseFields(saveExpenseDto).subscribeOnMain()
            .andThen(expensesRepository.postExpense(saveExpenseDto).subscribeOnIO())

    private fun validateExpenseFields(saveExpenseDto: SaveExpenseDto): Completable {
        // The field to validate depends on how the expense is calculated
        val (calculationTextType, calculationValue) = when (saveExpenseDto.calculationType) {
            ExpenseCalculationType.AMOUNT -> TextType.AMOUNT to saveExpenseDto.amountText
            ExpenseCalculationType.DISTANCE -> TextType.DISTANCE to saveExpenseDto.distanceText
            ExpenseCalculationType.TRAVEL_TIME -> TextType.TRAVEL_TIME to saveExpenseDto.travelTimeText
        }
        // fromCallable turns any exception thrown by validateTextFields into an error of the
        // Completable, and the callable's return value is discarded.
        return Completable.fromCallable {
            textValidator.validateTextFields(
                mapOf(
                    calculationTextType to calculationValue,
                    TextType.CATEGORY to (saveExpenseDto.category?.name.orEmpty()),
                    TextType.NOTE to saveExpenseDto.note,
                    TextType.VENDOR to saveExpenseDto.vendor
                )
            )
        }
    }

    override fun deleteExpense(expenseId: Long): Completable =
        expensesRepository.deleteExpense(expenseId)
}
