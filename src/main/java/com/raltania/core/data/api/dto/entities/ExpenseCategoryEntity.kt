/*
 * Expense category with an id, name, priority, enabled flag and distance-calculated flag, all
 * nullable.
 */
package com.raltania.core.data.api.dto.entities

class ExpenseCategoryEntity {
    var distanceCalculated: Boolean? = null
        private set
    var enabled: Boolean? = null
        private set
    var id: Long? = null
        private set
    var name: String? = null
        private set
    var priority: Int? = null
        private set
}
