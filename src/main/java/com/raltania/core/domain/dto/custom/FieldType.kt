/*
 * Maps numeric field-type ids to constants. getFieldType returns NONE for a null or unknown id
 * such as 7.
 */
package com.raltania.core.domain.dto.custom

enum class FieldType(val id: Int) {
    CHECK_BOX(3),
    EDIT_TEXT_MULTI_LINE(2),
    EDIT_TEXT_SINGLE_LINE(1),
    LIST_MULTIPLE(6),
    LIST_SINGLE(5),
    RADIO_BUTTON(4),
    NONE(-1);

    companion object {
        fun getFieldType(id: Int?) = values().firstOrNull { it.id == id } ?: NONE
    }
}
