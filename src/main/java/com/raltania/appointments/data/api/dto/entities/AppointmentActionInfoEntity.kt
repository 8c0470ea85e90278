/*
 * Pairs a nullable action code with a nullable event code; AppointmentInfoEntity.actions holds a
 * list of these.
 */
package com.raltania.appointments.data.api.dto.entities

class AppointmentActionInfoEntity {
    val action: Int? = null
    val event: Int? = null
}
