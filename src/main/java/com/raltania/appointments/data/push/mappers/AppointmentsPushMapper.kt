/*
 * Converts raw push key-value data into an appointment push, or null when no appointment id can be
 * read.
 */
package com.raltania.appointments.data.push.mappers

import com.raltania.appointments.domain.dto.push.AppointmentPush

interface AppointmentsPushMapper {
    fun mapAppointmentPush(pushData: Map<String, String?>): AppointmentPush?
}
