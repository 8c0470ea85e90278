package com.raltania.appointments.data.api.dto.entities

/**
 * Read-only custom form made of a field policy ID and a nullable list of CustomReadOnlyFieldEntity
 * entries.
 */
class ReadOnlyFormEntity {
    val fieldPolicyId: Int? = null
    val fields: List<CustomReadOnlyFieldEntity>? = null
}
