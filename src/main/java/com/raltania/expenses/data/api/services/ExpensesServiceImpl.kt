/*
 * Implements ExpensesService on top of ExpensesApiService: each call builds its request through
 * ExpensesRequestMapper, sends it, and converts the entity through ExpensesResponseMapper. Expense
 * categories from DictionariesStorage are joined into expense details, and the profile's
 * userAccountId is supplied where a request needs the current user. The appointment-based
 * travel-time calculation chains two requests, fetching the invoice settings, checking travelTime
 * against their limits, and only then asking for the calculation. Saving also chains: the expense
 * is posted first, and the id it comes back with is used to upload or delete the receipt.
 */
package com.raltania.expenses.data.api.services

import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.PagingList
import com.raltania.expenses.data.api.mappers.ExpensesRequestMapper
import com.raltania.expenses.data.api.mappers.ExpensesResponseMapper
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.raltania.expenses.domain.dto.TravelTimeCalculationExtended
import com.raltania.expenses.domain.errors.TravelTimeLimitError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.time.Duration

class ExpensesServiceImpl(
    private val expensesApiService: ExpensesApiService,
    private val expensesRequestMapper: ExpensesRequestMapper,
    private val expensesResponseMapper: ExpensesResponseMapper,
    private val dictionariesStorage: DictionariesStorage,
    private val profileStorage: ProfileStorage
) : ExpensesService {

    override fun getAppointmentExpenses(
        searchText: String?,
        filterId: Int?,
        page: Int,
        pageSize: Int
    ): Single<PagingList<AppointmentExpense>> {
        return expensesApiService
            .getAppointmentExpenses(
                expensesRequestMapper.mapAppointmentExpensesRequest(
                    searchText = searchText,
                    filterId = filterId,
                    page = page,
                    pageSize = pageSize
                )
            )
            .map(expensesResponseMapper::mapAppointmentExpensesResponse)
    }

    override fun getExpense(expenseId: Long): Single<ExpenseDetails> {
        // Categories are read inside map, so they come from storage when the response arrives
        // rather than when getExpense is called.
        return expensesApiService.getExpense(expenseId)
            .map { expenseDetails ->
                val expenseCategories = dictionariesStorage.getExpenseCategories()
                expensesResponseMapper.mapExpenseDetailsEntity(expenseDetails, expenseCategories)
            }
    }

    override fun getExpenseReceipt(expenseId: Long): Single<FileDescription> =
        expensesApiService.getExpenseReceipt(expenseId)
            .map(expensesResponseMapper::mapFileDescriptionEntity)

    override fun getExpenses(appointmentId: Long): Single<ExpensesResult> {
        return expensesApiService.getExpensesList(appointmentId)
            .map { response ->
                val expenseCategories = dictionariesStorage.getExpenseCategories()
                expensesResponseMapper.mapExpensesResponse(response, expenseCategories)
            }
    }

    override fun getTravelTimeCalculation(
        expenseDetails: ExpenseDetails,
        travelTime: Duration
    ): Single<TravelTimeCalculation> {
        // This overload does no limit check; the request is built straight from the existing
        // expense details and the new travel time.
        return expensesApiService.getTravelTimeCalculation(
            expensesRequestMapper.mapTravelTimeCalculationRequest(
                expenseDetails,
                travelTime
            )
        ).map(expensesResponseMapper::mapTravelTimeCalculationResponse)
    }

    override fun getTravelTimeCalculation(
        appointmentId: Long,
        travelTime: Duration
    ): Single<TravelTimeCalculationExtended> {
        return expensesApiService.getAppointmentInvoice(appointmentId)
            .flatMap { expenseSettingsResponse ->
                val minTravelTime = expenseSettingsResponse?.expenseSettings?.minTravelTime?.let {
                    Duration.parse(it)
                } ?: Duration.ofMinutes(1)

                // A null maximum removes the range check. Otherwise the check uses whole minutes,
                // truncated: with limits PT30M and PT2H, 29m59s becomes 29 and is rejected, while
                // 2h0m59s becomes 120 and passes.
                val maxTravelTime = expenseSettingsResponse?.expenseSettings?.maxTravelTime?.let {
                    Duration.parse(it)
                }

                // Request the calculation if there is no max travel time limit
                // OR travel time is between the min and max travel time limits
                if (maxTravelTime == null || travelTime.toMinutes() in minTravelTime.toMinutes()..maxTravelTime.toMinutes()) {
                    // Built only for an accepted travel time, from the settings response,
                    // appointment id, current user's account id and travelTime.
                    val request = expensesResponseMapper.mapExpenseSettingsResponse(
                        expenseSettingsResponse = expenseSettingsResponse,
                        appointmentId = appointmentId,
                        interpreterAccountId = profileStorage.profile.userAccountId,
                        travelTime = travelTime
                    )
                    // The limits ride along with the request in a Triple so the next step can copy
                    // them into the result.
                    Single.just(Triple(minTravelTime, maxTravelTime, request))
                } else {
                    // Rejected times end the chain here, so no calculation request is sent and the
                    // subscriber gets both limits in the error.
                    Single.error(
                        TravelTimeLimitError(
                            minTravelTime = minTravelTime,
                            maxTravelTime = maxTravelTime
                        )
                    )
                }
            }.flatMap { (minTravelTime, maxTravelTime, request) ->
                expensesApiService.getTravelTimeCalculation(request)
                    .map { response ->
                        TravelTimeCalculationExtended(
                            minTravelTime = minTravelTime,
                            maxTravelTime = maxTravelTime,
                            travelTimeCalculation = expensesResponseMapper.mapTravelTimeCalculationResponse(response)
                        )
                    }
            }
    }

    override fun postExpense(saveExpenseDto: SaveExpenseDto): Completable {
        // Categories and both receipt fields are read when postExpense is called, not at
        // subscription.
        val expenseCategories = dictionariesStorage.getExpenseCategories()
        val attachmentUri = saveExpenseDto.attachmentUri
        val removeUploadedReceipt = saveExpenseDto.removeUploadedReceipt
        return expensesApiService.postExpense(
            expensesRequestMapper.mapSaveExpenseRequest(
                saveExpenseDto,
                profileStorage.profile.userAccountId
            )
        )
            .map { expensesResponseMapper.mapExpenseDetailsEntity(it, expenseCategories) }
            .flatMapCompletable { expenseDetails ->
                when {
                    // A new attachment wins over removeUploadedReceipt when both are set; either
                    // branch uses the id from the saved response, so a newly created expense gets
                    // its receipt only after it exists.
                    attachmentUri != null -> {
                        // the old receipt will be automatically deleted on the server-side
                        val requestBody = expensesRequestMapper
                            .getExpenseAttachmentMultipartBodyPart(attachmentUri)
                        expensesApiService.postExpenseAttachment(expenseDetails.main.id, requestBody)
                    }
                    removeUploadedReceipt -> {
                        // we need to delete the old receipt
                        expensesApiService.deleteExpenseAttachment(expenseDetails.main.id)
                    }
                    else -> Completable.complete()
                }
            }
    }

    /**
     * Passes the call through unchanged; there is nothing to map for a Completable.
     */
    override fun deleteExpense(expenseId: Long): Completable = expensesApiService.deleteExpense(expenseId)
}
