/*
 * Holds one labelled, read-only value as a list row.
 */
package com.raltania.appointments.domain.dto

import com.raltania.core.presentation.list.ListItem

data class CustomReadOnlyField(
    val fieldId: Long,
    val label: String,
    val value: String,
    val isHidden: Boolean
) : ListItem {

    /**
     * Exposes fieldId, boxed as Any, as the row id.
     */
    override val id: Any
        get() = fieldId

}
