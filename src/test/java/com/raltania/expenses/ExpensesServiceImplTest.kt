/*
 * Unit tests for the travel-time calculation in ExpensesServiceImpl, built on reflective proxy
 * fakes. service() answers the settings call with the given JSON, answers the travel-time call
 * with a fixed reply and records each request body in requests. The profile storage returns a
 * profile whose account id is 7. Every other collaborator throws on any call, so the tests also
 * show which dependencies the travel-time path leaves untouched. A travel time outside the
 * configured limits must fail with TravelTimeLimitError before any request is sent, and the size
 * of requests proves this.
 */
package com.raltania.expenses

import com.raltania.core.domain.dto.Profile
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.expenses.data.api.dto.responses.ExpenseSettingsResponse
import com.raltania.expenses.data.api.dto.responses.TravelTimeCalculationResponse
import com.raltania.expenses.data.api.mappers.ExpensesResponseMapperImpl
import com.raltania.expenses.data.api.services.ExpensesApiService
import com.raltania.expenses.data.api.services.ExpensesServiceImpl
import com.raltania.expenses.domain.dto.ExpenseRateTimeUnit
import com.raltania.expenses.domain.errors.TravelTimeLimitError
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal
import java.time.Duration

class ExpensesServiceImplTest {
    private val gson = Gson()
    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time and
     * its size counts the API calls made by one test.
     */
    private val requests = mutableListOf<String>()

    private fun service(settings: String): ExpensesServiceImpl {
        // Any other method name reaches error(name), which throws with that name, so an unexpected
        // API call fails the test.
        val api = fake<ExpensesApiService> { name, args ->
            when (name) {
                "getAppointmentInvoice" -> Single.just(gson.fromJson(settings, ExpenseSettingsResponse::class.java))
                "getTravelTimeCalculation" -> {
                    // The first argument is recorded as a string and later parsed as a JSON
                    // object, so the test can read the fields the service sent.
                    requests += args[0] as String
                    Single.just(gson.fromJson("""{"amount":15,"ratePerTimeUnit":10,"rateTimeUnit":2}""", TravelTimeCalculationResponse::class.java))
                }
                else -> error(name)
            }
        }
        val profile = fake<Profile> { name, _ -> if (name == "getUserAccountId") 7L else error(name) }
        val profileStorage = fake<ProfileStorage> { _, _ -> profile }
        // Each bare fake() uses the default answer that throws, so the calculation must not touch
        // these collaborators.
        return ExpensesServiceImpl(api, fake(), ExpensesResponseMapperImpl(fake(), fake(), gson, fake()), fake(), profileStorage)
    }

    @Test
    fun travelTimeWithinTheLimitsIsCalculatedAndOutsideThemIsRefused() {
        // ISO-8601 limits: a minimum of 15 minutes and a maximum of 2 hours.
        val limited = service("""{"expenseSettings":{"minTravelTime":"PT15M","maxTravelTime":"PT2H","timeUnitForInterpreterId":2}}""")

        val result = limited.getTravelTimeCalculation(3L, Duration.ofMinutes(90)).blockingGet()
        assertEquals(BigDecimal("15"), result.amount)
        assertEquals(ExpenseRateTimeUnit.PER_HOUR, result.timeUnit)
        assertEquals(Duration.ofHours(2), result.maxTravelTime)
        val request = gson.fromJson(requests.single(), Map::class.java)
        // Durations go out as hours:minutes strings, so 15 minutes becomes "00:15", 2 hours
        // "02:00" and 90 minutes "01:30".
        assertEquals("00:15", request["minTravelTime"])
        assertEquals("02:00", request["maxTravelTime"])
        assertEquals("01:30", request["travelTime"])
        // When Gson parses into a plain Map it reads JSON numbers as Double, so the account id 7
        // compares as 7.0.
        assertEquals(7.0, request["interpreterAccountId"])

        // 10 minutes is below the 15-minute minimum and 121 is one minute over the 120-minute
        // maximum.
        for (minutes in listOf(10L, 121L)) {
            limited.getTravelTimeCalculation(3L, Duration.ofMinutes(minutes)).test().assertError(TravelTimeLimitError::class.java)
        }
        // Both refusals happen before the API is called, so only the first request was recorded.
        assertEquals(1, requests.size)
    }

    @Test
    fun withoutAMaximumAnyTravelTimeIsCalculatedFromAOneMinuteMinimum() {
        val unlimited = service("""{"expenseSettings":{}}""")

        val result = unlimited.getTravelTimeCalculation(3L, Duration.ofHours(5)).blockingGet()

        // With no minimum in the settings, the result reports one minute as the minimum.
        assertEquals(Duration.ofMinutes(1), result.minTravelTime)
        assertEquals(null, result.maxTravelTime)
        assertEquals(1, requests.size)
    }
}
