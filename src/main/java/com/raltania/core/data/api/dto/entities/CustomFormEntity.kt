/*
 * Groups a form's custom fields under a field policy id.
 */
package com.raltania.core.data.api.dto.entities

class CustomFormEntity {
    var fieldPolicyId: Int? = null
        private set
    var fields: List<CustomFieldEntity>? = null
        private set
}
