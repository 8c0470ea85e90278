/*
 * Pairs a field id with an error message and the related value.
 */
package com.raltania.core.domain.dto.custom

class CustomFieldError(
    val fieldId: Long,
    val error: String?,
    val value: Any?
)
