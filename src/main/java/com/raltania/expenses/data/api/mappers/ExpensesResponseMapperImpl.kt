/*
 * Turns nullable network responses about expenses into domain objects, and turns one settings
 * response into a JSON request body. Each public method opens the response with run, reads
 * required fields through requireNotNull, and passes a null response to throwParsingException. In
 * list responses, null or incomplete entries are dropped before mapping, so one bad item is
 * skipped, while a missing required top-level field fails the whole call. Display text for dates,
 * durations, money and distance comes from the injected formatters. mapExpenseEntity is shared by
 * the list mapping and the details mapping.
 */
package com.raltania.expenses.data.api.mappers

import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.formatHHmm
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.expenses.data.api.dto.entities.AppointmentExpenseEntity
import com.raltania.expenses.data.api.dto.entities.ExpenseDetailsEntity
import com.raltania.expenses.data.api.dto.entities.ExpenseEntity
import com.raltania.expenses.data.api.dto.entities.FileDescriptionEntity
import com.raltania.expenses.data.api.dto.requests.TravelTimeCalculationRequest
import com.raltania.expenses.data.api.dto.responses.ExpenseSettingsResponse
import com.raltania.expenses.data.api.dto.responses.ExpensesResponse
import com.raltania.expenses.data.api.dto.responses.TravelTimeCalculationResponse
import com.raltania.expenses.data.api.dto.results.ExpensesResult
import com.raltania.expenses.domain.dto.AppointmentExpense
import com.raltania.expenses.domain.dto.DistanceRuleType
import com.raltania.expenses.domain.dto.Expense
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.ExpenseRateTimeUnit
import com.raltania.expenses.domain.dto.FileDescription
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import com.google.gson.Gson
import java.math.BigDecimal
import java.time.Duration

/**
 * Stateless apart from its four injected collaborators, so one instance can serve every mapping
 * call.
 */
class ExpensesResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val gson: Gson,
    private val numberFormatter: NumberFormatter
) : ExpensesResponseMapper {

    /**
     * CoreResponseMapper unwraps the paging envelope and calls back into mapAppointmentExpenses
     * with the raw item list.
     */
    override fun mapAppointmentExpensesResponse(
        appointmentExpensesResponse: PagingListResponse<AppointmentExpenseEntity>?
    ): PagingList<AppointmentExpense> {
        return coreResponseMapper.mapPagingList(appointmentExpensesResponse) { appointmentExpensesEntitiesList ->
            mapAppointmentExpenses(appointmentExpensesEntitiesList)
        }
    }

    override fun mapExpensesResponse(
        expensesResponse: ExpensesResponse?,
        categories: List<ExpenseCategory>
    ): ExpensesResult {
        return expensesResponse?.run {
            // Inside run, unqualified names read the response's own properties, and requireNotNull
            // throws IllegalArgumentException if any of these three flags or ids is null, failing
            // the whole response.
            val accountUniqueId = requireNotNull(accountUniqueId)
            val canEditExpenses = requireNotNull(canEditExpenses)
            val distanceRuleConfigured = requireNotNull(distanceRuleConfigured)
            // The distance limits stay nullable and pass straight through to the result.
            val minDistance = minDistance
            val interpreterDistance = interpreterDistance
            // A null list becomes an empty list, and null or incomplete entries are dropped
            // quietly. For example, [null, valid, entry without amount] yields one Expense.
            val expenses = this.expenses
                ?.filterNotNull()
                ?.filter { expenseEntity ->
                    isExpenseEntityValid(expenseEntity)
                }
                ?.map { expenseEntity ->
                    mapExpenseEntity(expenseEntity, categories)
                }.orEmpty()
            ExpensesResult(
                accountUniqueId,
                canEditExpenses,
                distanceRuleConfigured,
                minDistance,
                interpreterDistance,
                expenses
            )
        } ?: throwParsingException(ExpensesResponse::class)
    }

    /**
     * mapExpenseEntity accepts the details entity directly, so ExpenseDetailsEntity must be a kind
     * of ExpenseEntity. It does not pass through isExpenseEntityValid, so a missing id or amount
     * throws here instead of being skipped.
     */
    override fun mapExpenseDetailsEntity(
        expenseEntity: ExpenseDetailsEntity?,
        expenseCategories: List<ExpenseCategory>
    ): ExpenseDetails {
        return expenseEntity?.run {
            val expense = mapExpenseEntity(expenseEntity, expenseCategories)
            val appointmentId = requireNotNull(appointmentId)
            val interpreterAccountId = requireNotNull(interpreterAccountId)
            val statusId = requireNotNull(statusId)
            val hasReceipt = requireNotNull(hasReceipt)
            // The rule type lookup and the local distanceRuleTypeId both read the entity's raw id,
            // so the result keeps the id and the looked-up value side by side.
            val distanceRuleType = DistanceRuleType.getDistanceRuleType(distanceRuleTypeId)
            val distanceRuleTypeId = distanceRuleTypeId
            val ratePerUnit = ratePerUnit
            val minDistance = minDistance
            val maxDistance = maxDistance
            val distanceRatio = distanceRatio
            val durationRatio = durationRatio
            val roundTrip = roundTrip
            // Travel times arrive as ISO-8601 duration text such as PT1H30M (90 minutes). Null
            // stays null, but malformed text makes Duration.parse throw DateTimeParseException.
            val travelTime = travelTime?.run { Duration.parse(this) }
            val travelTimeRuleTypeId = travelTimeRuleTypeId
            val ratePerTimeUnitForInterpreter = ratePerTimeUnitForInterpreter
            // Both time-unit ids go through the same ExpenseRateTimeUnit lookup, one for the
            // account side and one for the interpreter side.
            val timeUntForAccount = ExpenseRateTimeUnit.getExpenseRateTimeUnit(timeUnitForAccountId)
            val timeUnitForInterpreter = ExpenseRateTimeUnit.getExpenseRateTimeUnit(timeUnitForInterpreterId)
            val ratePerTimeUnitForAccount = ratePerTimeUnitForAccount
            val minTravelTime = minTravelTime?.run { Duration.parse(this) }
            val maxTravelTime = maxTravelTime?.run { Duration.parse(this) }
            val distanceRuleConfigured = requireNotNull(distanceRuleConfigured)
            ExpenseDetails(
                expense,
                appointmentId,
                interpreterAccountId,
                statusId,
                hasReceipt,
                distanceRuleTypeId,
                distanceRuleType,
                ratePerUnit,
                minDistance,
                maxDistance,
                distanceRatio,
                durationRatio,
                roundTrip,
                travelTime,
                travelTimeRuleTypeId,
                ratePerTimeUnitForInterpreter,
                timeUntForAccount,
                timeUnitForInterpreter,
                ratePerTimeUnitForAccount,
                minTravelTime,
                maxTravelTime,
                distanceRuleConfigured
            )
        } ?: throwParsingException(ExpenseDetailsEntity::class)
    }

    /**
     * A missing name becomes an empty string, while a missing url fails the mapping.
     */
    override fun mapFileDescriptionEntity(
        fileDescriptionEntity: FileDescriptionEntity?
    ): FileDescription {
        return fileDescriptionEntity?.run {
            val name = name.orEmpty()
            val url = requireNotNull(url)
            FileDescription(name, url)
        } ?: throwParsingException(FileDescriptionEntity::class)
    }

    /**
     * Amount and rate are required. The time unit is looked up from its id like the other
     * ExpenseRateTimeUnit fields.
     */
    override fun mapTravelTimeCalculationResponse(
        travelTimeCalculationResponse: TravelTimeCalculationResponse?
    ): TravelTimeCalculation {
        return travelTimeCalculationResponse?.run {
            val amount = requireNotNull(amount)
            val ratePerTimeUnit = requireNotNull(ratePerTimeUnit)
            val timeUnit = ExpenseRateTimeUnit.getExpenseRateTimeUnit(rateTimeUnit)
            TravelTimeCalculation(amount, ratePerTimeUnit, timeUnit)
        } ?: throwParsingException(TravelTimeCalculationResponse::class)
    }

    /**
     * Merges server settings with caller-supplied ids and travel time, and returns the request as
     * JSON text, not as an object. A null response and a response whose expenseSettings is null
     * are handled the same way.
     */
    override fun mapExpenseSettingsResponse(
        expenseSettingsResponse: ExpenseSettingsResponse?,
        appointmentId: Long,
        interpreterAccountId: Long,
        travelTime: Duration
    ): String {
        return expenseSettingsResponse?.expenseSettings?.run {
            // Stored limits are ISO-8601 durations, so they are parsed first and then reformatted
            // as HH:mm text. A null limit stays null in the request.
            val minTravelTimeHhmm = minTravelTime?.run { Duration.parse(this).formatHHmm() }
            val maxTravelTimeHhmm = maxTravelTime?.run { Duration.parse(this).formatHHmm() }
            // The caller's travel time is non-null and is always formatted.
            val travelTimeHhmm = travelTime.formatHHmm()
            // The injected Gson instance decides how the request, including null fields, is
            // written out.
            TravelTimeCalculationRequest(
                appointmentId,
                interpreterAccountId,
                minTravelTimeHhmm,
                maxTravelTimeHhmm,
                travelTimeHhmm,
                travelTimeRuleTypeId,
                ratePerTimeUnitForAccount,
                ratePerTimeUnitForInterpreter,
                timeUnitForAccountId,
                timeUnitForInterpreterId
            ).let { request -> gson.toJson(request) }
        } ?: throwParsingException(ExpenseSettingsResponse::class)
    }

    /**
     * Unlike mapExpensesResponse, a null list here goes to throwParsingException instead of
     * becoming empty.
     */
    private fun mapAppointmentExpenses(
        appointmentExpensesEntitiesList: List<AppointmentExpenseEntity?>?
    ): List<AppointmentExpense> {
        return appointmentExpensesEntitiesList
            ?.filterNotNull()
            ?.filter { appointmentExpenseEntity ->
                isAppointmentExpenseEntityValid(appointmentExpenseEntity)
            }
            ?.map { appointmentExpenseEntity ->
                val duration =
                    Duration.parse(requireNotNullOrNotEmpty(appointmentExpenseEntity.duration))
                val startTime = requireNotNull(appointmentExpenseEntity.startTime)
                // The BigDecimal is built from the amount's text form, so a value printed as 12.1
                // becomes exactly 12.1.
                val totalAmount =
                    BigDecimal(requireNotNull(appointmentExpenseEntity.totalAmount).toString())
                val appointmentId = requireNotNull(appointmentExpenseEntity.appointmentId)
                val accountUniqueId = requireNotNull(appointmentExpenseEntity.accountUniqueId)
                val companyImageKey =
                    requireNotNullOrNotEmpty(appointmentExpenseEntity.companyImageKey)
                val companyName = requireNotNullOrNotEmpty(appointmentExpenseEntity.companyName)
                val expensesCount = requireNotNull(appointmentExpenseEntity.expensesCount)
                // Precomputed display strings are stored next to the raw values they come from.
                val startDateAndDuration =
                    dateDurationFormatter.formatDateAndDuration(startTime, duration)
                val totalAmountWithCurrency = numberFormatter.formatMoneyWithCurrency(totalAmount)
                AppointmentExpense(
                    appointmentId,
                    accountUniqueId,
                    companyName,
                    companyImageKey,
                    duration,
                    expensesCount,
                    startTime,
                    startDateAndDuration,
                    totalAmount,
                    totalAmountWithCurrency
                )
            }
            ?: throwParsingException(List::class)
    }

    /**
     * Must check every field that mapAppointmentExpenses reads with requireNotNull or
     * requireNotNullOrNotEmpty. A field required there but unchecked here would make one bad entry
     * throw for the whole page. The three text fields must also be non-empty.
     */
    private fun isAppointmentExpenseEntityValid(appointmentExpenseEntity: AppointmentExpenseEntity): Boolean {
        return appointmentExpenseEntity.appointmentId != null
                && appointmentExpenseEntity.accountUniqueId != null
                && appointmentExpenseEntity.companyImageKey.isNullOrEmpty().not()
                && appointmentExpenseEntity.companyName.isNullOrEmpty().not()
                && appointmentExpenseEntity.duration.isNullOrEmpty().not()
                && appointmentExpenseEntity.expensesCount != null
                && appointmentExpenseEntity.startTime != null
                && appointmentExpenseEntity.totalAmount != null
    }

    /**
     * Covers exactly the fields mapExpenseEntity requires, so entries that pass this check map
     * without throwing. All other fields may be null.
     */
    private fun isExpenseEntityValid(expenseEntity: ExpenseEntity): Boolean {
        return expenseEntity.id != null
                && expenseEntity.amount != null
                && expenseEntity.categoryId != null
                && expenseEntity.createdDate != null
                && expenseEntity.autoCalculated != null
                && expenseEntity.isNotBillable != null
    }

    /**
     * Optional fields such as note, vendor and receiptImageUrl are copied unchanged.
     */
    private fun mapExpenseEntity(
        expenseEntity: ExpenseEntity?,
        categories: List<ExpenseCategory>
    ): Expense {
        return expenseEntity?.run {
            val id = requireNotNull(id)
            val createdDate = requireNotNull(createdDate)
            // The relative date text is computed once at mapping time, so it does not refresh as
            // time passes.
            val createdDateRelative = dateDurationFormatter.formatDateRelative(createdDate)
            val amount = requireNotNull(amount)
            val amountWithCurrency = numberFormatter.formatMoneyWithCurrency(amount)
            val categoryId = requireNotNull(categoryId)
            // Unknown category ids fall back to a default category
            val category = categories.firstOrNull { category ->
                category.id == categoryId
            } ?: ExpenseCategory()
            val note = note
            val description = description
            val autoCalculated = requireNotNull(autoCalculated)
            val isNotBillable = requireNotNull(isNotBillable)
            val createdByUserAccountId = createdByUserAccountId
            val createdByUserAccountFullName = createdByUserAccountFullName
            val createdByUserAccountImageKey = createdByUserAccountImageKey
            val distance = distance
            // The distance text exists only when a distance is present, so both stay null
            // together.
            val distanceWithMetric = distance?.run { numberFormatter.formatDistanceWithMetric(this) }
            val vendor = vendor
            val receiptImageUrl = receiptImageUrl
            Expense(
                id,
                createdDate,
                createdDateRelative,
                amount,
                amountWithCurrency,
                categoryId,
                category,
                note,
                description,
                autoCalculated,
                isNotBillable,
                createdByUserAccountId,
                createdByUserAccountFullName,
                createdByUserAccountImageKey,
                distance,
                distanceWithMetric,
                vendor,
                receiptImageUrl
            )
        } ?: throwParsingException(ExpenseEntity::class)
    }
}
