/*
 * A signature that has been collected, with its ID, signer name and creation date, each null when
 * absent.
 */
package com.raltania.appointments.data.api.dto.entities

import java.util.Date

class AppointmentSignatureEntity {
    val dateCreated: Date? = null
    val id: Long? = null
    val name: String? = null
}
