/*
 * A Serializable pair of a field id and its non-null value.
 */
package com.raltania.core.domain.dto.custom

import java.io.Serializable

class CustomFieldIdValue(
    val fieldId: Long,
    val value: Any
) : Serializable
