/*
 * Carries travel-time rule settings. Travel times are strings, rates are BigDecimal, and time
 * units and rule type are integer ids. Every property is nullable and read-only outside the class.
 */
package com.raltania.expenses.data.api.dto.entities

import java.math.BigDecimal

class ExpenseSettingsEntity {

    var maxTravelTime: String? = null
        private set
    var minTravelTime: String? = null
        private set
    var ratePerTimeUnitForAccount: BigDecimal? = null
        private set
    var ratePerTimeUnitForInterpreter: BigDecimal? = null
        private set
    var timeUnitForAccountId: Int? = null
        private set
    var timeUnitForInterpreterId: Int? = null
        private set
    var travelTimeRuleTypeId: Int? = null
        private set
}
