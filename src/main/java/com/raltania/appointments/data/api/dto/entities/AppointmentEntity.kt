/*
 * Summary form of an appointment, with its IDs, state, company, requestor, start time and a shared
 * core LocationEntity, all nullable and null by default. Unlike AppointmentInfoEntity it has no
 * consumer, form, signature or action data, and duration is a String, so any arithmetic on it
 * needs parsing first.
 */
package com.raltania.appointments.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.LocationEntity
import java.util.Date

class AppointmentEntity {

    val accountUniqueId: Long? = null
    val appointmentStateId: Int? = null
    val company: String? = null
    val companyImageKey: String? = null
    val duration: String? = null
    val id: Long? = null
    val location: LocationEntity? = null
    val requestor: String? = null
    val requestorCompanyName: String? = null
    val startTime: Date? = null
    val translationTypeId: Int? = null
}
