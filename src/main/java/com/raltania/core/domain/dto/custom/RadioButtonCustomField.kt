/*
 * Mirrors ListSingleCustomField's fields, but as its own data class, so equal data in the two
 * types never compares equal.
 */
package com.raltania.core.domain.dto.custom

data class RadioButtonCustomField(
    override val fieldId: Long,
    override val error: String?,
    override val label: String,
    override val readonly: Boolean,
    override val required: Boolean,
    override val value: Long?,
    val options: List<CustomFieldOption>
) : CustomField
