/*
 * Detail fields nested in AppointmentInfoEntity.details, mostly text plus numeric IDs and counts;
 * every property starts as null and stays null when no value is supplied.
 */
package com.raltania.appointments.data.api.dto.entities

class AppointmentDetailsEntity {
    val description: String? = null
    val genderPreferenceId: Int? = null
    val notes: String? = null
    val numberOfInterpreters: Int? = null
    val otherInterpreters: List<String>? = null
    val priorityId: Int? = null
    val recordId: String? = null
    val subject: String? = null
}
