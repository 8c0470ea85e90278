/*
 * Serializes requests from ExpensesRequestMapperImpl with Gson and checks the resulting JSON
 * fields. Because Gson leaves out null fields by default, a missing key shows that a value was
 * null.
 */
package com.raltania.expenses

import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.expenses.data.api.mappers.ExpensesRequestMapperImpl
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.domain.dto.SaveExpenseDto
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import java.math.BigDecimal

class ExpensesRequestMapperImplTest {
    private val gson = Gson()
    private val mapper = ExpensesRequestMapperImpl(fake(), gson)

    /**
     * The second argument, 7, becomes interpreterAccountId, and the request is turned into a
     * JsonObject so single fields can be read.
     */
    private fun saveRequest(amount: String, distance: String, category: ExpenseCategory?) = gson.toJsonTree(
        mapper.mapSaveExpenseRequest(
            SaveExpenseDto(null, amount, 5, null, false, ExpenseCalculationType.AMOUNT, category, distance, "", "", false, ""),
            7
        )
    ).asJsonObject

    @Test
    fun saveRequestParsesNumbersAndSendsEmptyOrUnparsableTextAsNull() {
        val request = saveRequest("12.50", "12,5", ExpenseCategory(id = 3))

        assertEquals(BigDecimal("12.50"), request["amount"].asBigDecimal)
        assertEquals(3, request["categoryId"].asInt)
        assertEquals(7, request["interpreterAccountId"].asInt)
        // The distance text "12,5" yields no distance field, and the empty note and travel time
        // are left out too.
        assertFalse(request.has("distance"))
        assertFalse(request.has("note"))
        assertFalse(request.has("travelTime"))
        // A null category is sent as id 0 rather than left out, while an empty amount is left out.
        assertEquals(0, saveRequest("", "", null)["categoryId"].asInt)
        assertFalse(saveRequest("", "", null).has("amount"))
    }

    @Test
    fun appointmentExpensesRequestSendsAnEmptySearchAsNone() {
        val request = gson.fromJson(mapper.mapAppointmentExpensesRequest("", 2, 3, 20), Map::class.java)

        // The empty search is absent, and Gson reads the numbers back as Doubles, hence 2.0.
        assertEquals(mapOf("expenses" to 2.0, "pageIndex" to 3.0, "pageSize" to 20.0), request)
    }
}
