/*
 * Maps numeric ids to distance rule kinds, falling back to NONE when the id is null or unmatched.
 */
package com.raltania.expenses.domain.dto

enum class DistanceRuleType(val id: Int) {
    DISTANCE_AS_RATE(1),
    DISTANCE_AS_SERVICE(2),
    NONE(-1);

    companion object {
        fun getDistanceRuleType(id: Int?) = DistanceRuleType.values()
            .firstOrNull { id != null && it.id == id }
            ?: NONE
    }
}
