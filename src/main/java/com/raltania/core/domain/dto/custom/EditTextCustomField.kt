/*
 * A text field whose value is a String, with fieldType recording which kind of field it is.
 */
package com.raltania.core.domain.dto.custom

data class EditTextCustomField(
    override val fieldId: Long,
    override val error: String?,
    override val label: String,
    override val readonly: Boolean,
    override val required: Boolean,
    override val value: String,
    val fieldType: FieldType
) : CustomField
