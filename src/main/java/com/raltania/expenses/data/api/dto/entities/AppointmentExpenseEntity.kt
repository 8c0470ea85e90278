/*
 * Holds one appointment's expense summary. Every property is nullable, starts null and has a
 * private setter, so code outside the class can read the values but not assign them.
 */
package com.raltania.expenses.data.api.dto.entities

import java.util.Date

class AppointmentExpenseEntity {
    var accountUniqueId: Long? = null
        private set
    var appointmentId: Long? = null
        private set
    var companyImageKey: String? = null
        private set
    var companyName: String? = null
        private set
    var duration: String? = null
        private set
    var expensesCount: Int? = null
        private set
    /**
     * The start time is a java.util.Date, while the duration is an unparsed string.
     */
    var startTime: Date? = null
        private set
    var totalAmount: Double? = null
        private set
}
