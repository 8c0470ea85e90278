/*
 * Feeds JSON through a Gson that parses dates with DateDeserializer, and checks how
 * ExpensesResponseMapperImpl handles three response kinds: an appointment's expense list, paged
 * appointment expense summaries, and single expense details. The mapper resolves each categoryId
 * against a list of known ExpenseCategory values. A NumberFormatterImpl fixed to a dollar currency
 * and kilometres builds the amount texts. expense() gives one base expense JSON that each test
 * extends with extra fields.
 */
package com.raltania.expenses

import androidx.test.core.app.ApplicationProvider
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.domain.dto.CurrencySettings
import com.raltania.core.domain.dto.DistanceSettings
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.raltania.core.presentation.formatters.NumberFormatterImpl
import com.raltania.expenses.data.api.dto.entities.AppointmentExpenseEntity
import com.raltania.expenses.data.api.dto.entities.ExpenseDetailsEntity
import com.raltania.expenses.data.api.dto.responses.ExpensesResponse
import com.raltania.expenses.data.api.mappers.ExpensesResponseMapperImpl
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class ExpensesResponseMapperImplTest {
    private val dateFormatter = DateDurationFormatterImpl(ApplicationProvider.getApplicationContext(), Locale.US)
    private val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer(dateFormatter)).create()
    private val mapper = ExpensesResponseMapperImpl(
        CoreResponseMapperImpl(dateFormatter),
        dateFormatter,
        gson,
        NumberFormatterImpl(CurrencySettings(1, "USD", null, "$"), DistanceSettings(1, "km", null), DecimalFormat("#,##0.00"))
    )
    private val taxi = ExpenseCategory(id = 3, name = "Taxi")
    private val mileage = ExpenseCategory(id = 4, distanceCalculated = true, name = "Mileage")
    private val travelTime = ExpenseCategory(id = ExpenseCategory.TRAVEL_TIME_ID, name = "Travel time")

    /**
     * Extra fields are appended after the base ones; when a key such as categoryId repeats, the
     * later value is the one bound.
     */
    private fun expense(fields: String) =
        """{"id":1,"amount":10.5,"categoryId":3,"createdDate":"2024-03-01T10:00:00Z","autoCalculated":false,"isNotBillable":false,$fields}"""

    @Test
    fun expensesKeepCompleteEntriesAndRequireTheHeader() {
        val json = """{"accountUniqueId":42,"canEditExpenses":true,"distanceRuleConfigured":false,"expenses":[
            ${expense("\"vendor\":\"Cab\"")}, ${expense("\"categoryId\":99")}, ${expense("\"amount\":null")}]}"""

        val result = mapper.mapExpensesResponse(gson.fromJson(json, ExpensesResponse::class.java), listOf(taxi))

        assertEquals(42L, result.accountUniqueId)
        // The unknown categoryId 99 maps to a default ExpenseCategory instead of being dropped,
        // while the entry with a null amount is dropped.
        assertEquals(listOf(taxi, ExpenseCategory()), result.expenses.map { it.category })
        // Amount 10.5 goes through #,##0.00 and the dollar symbol, joined by a no-break space,
        // giving $ 10.50.
        assertEquals("$\u00a010.50", result.expenses[0].amountText)
        val noHeader = gson.fromJson(json.replace("\"canEditExpenses\":true,", ""), ExpensesResponse::class.java)
        // Without canEditExpenses the whole response is rejected with IllegalArgumentException
        // rather than given a default.
        assertThrows(IllegalArgumentException::class.java) { mapper.mapExpensesResponse(noHeader, listOf(taxi)) }
    }

    @Test
    fun appointmentExpensesDropEntriesWithoutRequiredText() {
        val item = """{"appointmentId":5,"accountUniqueId":77,"companyImageKey":"k","companyName":"Acme","duration":"PT1H",
            "expensesCount":2,"startTime":"2024-03-01T10:00:00Z","totalAmount":0.1}"""
        // The second item is the same as the first except for an empty companyName.
        val json = """{"items":[$item, ${item.replace("\"Acme\"", "\"\"")}],"pageIndex":1,"pageSize":20,"totalItems":2,"totalPages":1}"""
        val type = object : TypeToken<PagingListResponse<AppointmentExpenseEntity>>() {}.type

        val items = mapper.mapAppointmentExpensesResponse(gson.fromJson(json, type)).items

        // The item with the empty company name is dropped, leaving only appointment 5.
        assertEquals(listOf(5L), items.map { it.id })
        // totalAmount 0.1 keeps its exact decimal value as a BigDecimal.
        assertEquals(BigDecimal("0.1"), items[0].totalAmount)
    }

    @Test
    fun expenseDetailsGiveTheirCalculationType() {
        // Each case maps a details entity with the given extra fields and asks
        // ExpenseCalculationType which type those details imply.
        fun type(fields: String) = ExpenseCalculationType.getExpenseCalculationTypeByExpenseDetails(
            mapper.mapExpenseDetailsEntity(
                gson.fromJson(expense("\"appointmentId\":5,\"interpreterAccountId\":7,\"statusId\":1,\"hasReceipt\":false,\"distanceRuleConfigured\":true,$fields"), ExpenseDetailsEntity::class.java),
                listOf(taxi, mileage, travelTime)
            )
        )

        // A travelTime value gives TRAVEL_TIME, while the same category without it falls back to
        // AMOUNT.
        assertEquals(ExpenseCalculationType.TRAVEL_TIME, type("\"categoryId\":10,\"travelTime\":\"PT45M\""))
        assertEquals(ExpenseCalculationType.AMOUNT, type("\"categoryId\":10"))
        // The distance-calculated category 4 with a non-zero distance gives DISTANCE, while a zero
        // distance falls back to AMOUNT.
        assertEquals(ExpenseCalculationType.DISTANCE, type("\"categoryId\":4,\"distance\":12.5"))
        assertEquals(ExpenseCalculationType.AMOUNT, type("\"categoryId\":4,\"distance\":0.00"))
    }
}
