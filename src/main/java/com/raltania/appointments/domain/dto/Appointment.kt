/*
 * Immutable list row for one appointment. It implements ListItem, so id overrides that interface's
 * member. Being a data class, two instances are equal only when every property matches.
 */
package com.raltania.appointments.domain.dto

import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Location
import com.raltania.core.domain.dto.TranslationType
import com.raltania.core.presentation.list.ListItem
import java.time.Duration
import java.util.Date

/**
 * Unlike AppointmentInfo and the other detail types, this class is not Serializable.
 */
data class Appointment(

        override val id: Long,
        val accountUniqueId: Long,
        val appointmentStatus: AppointmentStatus,
        val company: String,
        val companyImageKey: String?,
        val description: String,
        val duration: Duration,
        val location: Location?,
        val requestor: String?,
        val requestorCompanyName: String?,
        val startDate: Date,
        val startDateAndDurationText: String,
        val translationType: TranslationType

) : ListItem
