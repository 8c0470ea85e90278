/*
 * Extends ExpenseEntity with one expense's appointment link, receipt flag, status, and distance
 * and travel-time rule data. Like the parent class, every property starts null and can only be set
 * from inside the class.
 */
package com.raltania.expenses.data.api.dto.entities

import java.math.BigDecimal

class ExpenseDetailsEntity : ExpenseEntity() {

    var appointmentId: Long? = null
        private set
    /**
     * Ratios, distances and rates use BigDecimal, which keeps exact decimal values without
     * floating-point rounding.
     */
    var distanceRatio: BigDecimal? = null
        private set
    var distanceRuleConfigured: Boolean? = null
        private set
    var distanceRuleTypeId: Int? = null
        private set
    var durationRatio: BigDecimal? = null
        private set
    var hasReceipt: Boolean? = null
        private set
    var interpreterAccountId: Long? = null
        private set
    var maxDistance: BigDecimal? = null
        private set
    /**
     * Travel times are kept as raw strings, not as parsed durations.
     */
    var maxTravelTime: String? = null
        private set
    var minDistance: BigDecimal? = null
        private set
    var minTravelTime: String? = null
        private set
    /**
     * These rate, time-unit, travel-time and rule fields share names and types with all seven
     * properties of ExpenseSettingsEntity.
     */
    var ratePerTimeUnitForAccount: BigDecimal? = null
        private set
    var ratePerTimeUnitForInterpreter: BigDecimal? = null
        private set
    var ratePerUnit: BigDecimal? = null
        private set
    /**
     * As a nullable Boolean, null here means neither a round trip nor a one-way trip.
     */
    var roundTrip: Boolean? = null
        private set
    var statusId: Int? = null
        private set
    var timeUnitForAccountId: Int? = null
        private set
    var timeUnitForInterpreterId: Int? = null
        private set
    var travelTime: String? = null
        private set
    var travelTimeRuleTypeId: Int? = null
        private set
}
