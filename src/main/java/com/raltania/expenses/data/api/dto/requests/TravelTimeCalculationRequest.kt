/*
 * Input for the travel time calculation, serialized to JSON by mapTravelTimeCalculationRequest;
 * durations go as formatHHmm strings and time units as numeric ids, with only the two account ids
 * and travelTime non-null.
 */
package com.raltania.expenses.data.api.dto.requests

import java.math.BigDecimal

internal class TravelTimeCalculationRequest(
    private val appointmentId: Long,
    private val interpreterAccountId: Long,
    private val minTravelTime: String?,
    private val maxTravelTime: String?,
    private val travelTime: String,
    private val travelTimeRuleTypeId: Int?,
    private val ratePerTimeUnitForAccount: BigDecimal?,
    private val ratePerTimeUnitForInterpreter: BigDecimal?,
    private val timeUnitForAccountId: Int?,
    private val timeUnitForInterpreterId: Int?
)
