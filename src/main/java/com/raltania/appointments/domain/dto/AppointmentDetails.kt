/*
 * Serializable bundle of an appointment's detail fields; AppointmentInfo holds one in its details
 * property, so these serialize along with it.
 */
package com.raltania.appointments.domain.dto

import java.io.Serializable

class AppointmentDetails(

        val description: String,
        val genderPreference: AppointmentGenderPreference,
        val notes: String,
        val numberOfInterpreters: Int,
        val otherInterpreters: List<String>,
        val priority: AppointmentPriority,
        val recordId: String,
        val subject: String


) : Serializable
