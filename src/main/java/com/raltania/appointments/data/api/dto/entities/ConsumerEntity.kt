/*
 * Consumer profile nested in AppointmentInfoEntity, covering identity, contact details, record
 * numbers and dates, a ConsumerTypeEntity, and the core GenderEntity and LocationEntity. All
 * properties are nullable and null by default.
 */
package com.raltania.appointments.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.GenderEntity
import com.raltania.core.data.api.dto.entities.LocationEntity
import java.util.Date

class ConsumerEntity {
    val birthDate: Date? = null
    val canContact: Boolean? = null
    val consumerType: ConsumerTypeEntity? = null
    /**
     * This is one of three separate phone fields, along with phone and mobilePhone, and this class
     * does not pick one of them.
     */
    val contactPhone: String? = null
    val employer: String? = null
    val fileId: String? = null
    val firstName: String? = null
    val gender: GenderEntity? = null
    val incidentDate: Date? = null
    val lastName: String? = null
    val legalGuardian: String? = null
    val location: LocationEntity? = null
    val mobilePhone: String? = null
    val mrn: String? = null
    val phone: String? = null
    val pmi: String? = null
}
