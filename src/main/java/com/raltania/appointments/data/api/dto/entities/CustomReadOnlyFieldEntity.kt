package com.raltania.appointments.data.api.dto.entities

/**
 * One read-only form field, with IDs for the field, its type and its format, plus a label, a
 * string value and a print-view flag.
 */
class CustomReadOnlyFieldEntity {
    val description: String? = null
    val fieldFormatTypeId: Int? = null
    val fieldId: Long? = null
    val fieldTypeId: Int? = null
    val includeInPrintView: Boolean? = null
    val label: String? = null
    val value: String? = null
}
