package com.raltania.appointments.data.api.dto.entities

/**
 * Consumer category with a code, a name and an isPersonal flag that may be null rather than false.
 */
class ConsumerTypeEntity {
    val code: String? = null
    val isPersonal: Boolean? = null
    val name: String? = null
}
