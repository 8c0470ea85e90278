/*
 * Holds one CustomField whose value is a list of Long entries, so several can be held, alongside
 * its option list.
 */
package com.raltania.core.domain.dto.custom

data class ListMultipleCustomField(
    override val fieldId: Long,
    override val error: String?,
    override val label: String,
    override val readonly: Boolean,
    override val required: Boolean,
    override val value: List<Long>,
    val options: List<CustomFieldOption>
) : CustomField
