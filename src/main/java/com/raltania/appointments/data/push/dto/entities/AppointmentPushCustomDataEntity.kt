/*
 * Adds the appointment id to the push custom data that is parsed from JSON.
 */
package com.raltania.appointments.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushCustomDataEntity

class AppointmentPushCustomDataEntity : PushCustomDataEntity() {
    val appointmentId: Long? = null
}
