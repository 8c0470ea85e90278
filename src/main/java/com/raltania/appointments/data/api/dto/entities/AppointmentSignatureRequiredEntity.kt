/*
 * A user account whose signature is still required, together with that person's full name.
 */
package com.raltania.appointments.data.api.dto.entities

class AppointmentSignatureRequiredEntity {
    val fullName: String? = null
    val userAccountId: Long? = null
}
