/*
 * Serializable wrapper around one AppointmentTrigger; serializing it requires the trigger itself
 * to be serializable.
 */
package com.raltania.appointments.domain.dto

import java.io.Serializable

class AppointmentActionInfo(

        val action: AppointmentTrigger

) : Serializable
