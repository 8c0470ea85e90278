/*
 * Travel time calculation result with every field nullable, mapped into TravelTimeCalculation by
 * mapTravelTimeCalculationResponse.
 */
package com.raltania.expenses.data.api.dto.responses

import java.math.BigDecimal

class TravelTimeCalculationResponse {
    val ratePerTimeUnit: BigDecimal? = null
    val rateTimeUnit: Int? = null
    val amount: BigDecimal? = null
    val description: String? = null
}
