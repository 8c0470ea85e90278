/*
 * One custom form field. The id and value come from the constructor, and value is typed Any? so
 * that it can hold any field's content. The label, type, options and flags have private setters.
 */
package com.raltania.core.data.api.dto.entities

class CustomFieldEntity(
        val fieldId: Long? = null,
        val value: Any? = null) {
    var description: String? = null
        private set
    var fieldTypeId: Int? = null
        private set
    var label: String? = null
        private set
    var options: List<CustomFieldOptionEntity>? = null
        private set
    var readonly: Boolean? = null
        private set
    var required: Boolean? = null
        private set
}
