/*
 * One selectable option of a custom field, with its id, name, display order and deleted flag.
 */
package com.raltania.core.data.api.dto.entities

class CustomFieldOptionEntity {
    var id: Long? = null
        private set
    var isDeleted: Boolean? = null
        private set
    var name: String? = null
        private set
    var order: Int? = null
        private set
}
