/*
 * A checkbox field whose value holds the ids of the selected entries from options.
 */
package com.raltania.core.domain.dto.custom

data class CheckBoxCustomField(
    override val fieldId: Long,
    override val error: String?,
    override val label: String,
    override val readonly: Boolean,
    override val required: Boolean,
    override val value: List<Long>,
    val options: List<CustomFieldOption>
) : CustomField
