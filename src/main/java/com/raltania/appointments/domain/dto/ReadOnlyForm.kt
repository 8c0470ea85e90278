/*
 * Groups read-only custom fields under a numeric field policy id.
 */
package com.raltania.appointments.domain.dto

class ReadOnlyForm(
    val fieldPolicyId: Int,
    val fields: List<CustomReadOnlyField>
)
