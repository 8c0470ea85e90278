/*
 * The shared contract for form fields. List items take their id from fieldId, and implementations
 * narrow value to a concrete type.
 */
package com.raltania.core.domain.dto.custom

import com.raltania.core.presentation.list.ListItem

interface CustomField : ListItem {
    val fieldId: Long
    override val id: Long
        get() = fieldId
    val error: String?
    val label: String
    val readonly: Boolean
    val required: Boolean
    val value: Any?
}
