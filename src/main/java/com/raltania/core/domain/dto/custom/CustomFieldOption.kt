/*
 * A Serializable selectable option with a deletion flag and an ordering number.
 */
package com.raltania.core.domain.dto.custom

import java.io.Serializable

class CustomFieldOption(
    val id: Long,
    val isDeleted: Boolean,
    val name: String,
    val order: Int
) : Serializable
