/*
 * Wraps a travel-time calculation with optional min and max travel times, copying its amount, rate
 * and unit into the parent.
 */
package com.raltania.expenses.domain.dto

import java.time.Duration

class TravelTimeCalculationExtended(
	val minTravelTime: Duration?,
	val maxTravelTime: Duration?,
	val travelTimeCalculation: TravelTimeCalculation
) : TravelTimeCalculation(
	travelTimeCalculation.amount,
	travelTimeCalculation.rate,
	travelTimeCalculation.timeUnit
)
