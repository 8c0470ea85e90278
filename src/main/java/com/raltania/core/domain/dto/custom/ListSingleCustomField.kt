/*
 * Holds one CustomField with a single nullable Long value, next to the list of options it is
 * offered with.
 */
package com.raltania.core.domain.dto.custom

data class ListSingleCustomField(
    override val fieldId: Long,
    override val error: String?,
    override val label: String,
    override val readonly: Boolean,
    override val required: Boolean,
    override val value: Long?,
    val options: List<CustomFieldOption>
) : CustomField
