/*
 * Carries a consumer's details as one Serializable value. Only the type, gender, location and the
 * two dates may be null; every text field must hold a string. Serializing an instance also
 * serializes the Gender and Location it holds.
 */
package com.raltania.appointments.domain.dto

import com.raltania.core.domain.dto.Gender
import com.raltania.core.domain.dto.Location

import java.io.Serializable
import java.util.Date

class Consumer(
    val canContactText: String,
    val consumerType: ConsumerType?,
    val contactNumber: String,
    val dateOfBirth: Date?,
    val employer: String,
    val fileId: String,
    val firstName: String,
    val gender: Gender?,
    val homeNumber: String,
    val incidentDate: Date?,
    val lastName: String,
    val legalGuardian: String,
    val location: Location?,
    val mobileNumber: String,
    val mrn: String,
    val pmi: String
) : Serializable
