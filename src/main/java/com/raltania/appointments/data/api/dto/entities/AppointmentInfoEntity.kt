/*
 * Full view of one appointment, built from nested objects: consumer (ConsumerEntity), customForm
 * (ReadOnlyFormEntity with its CustomReadOnlyFieldEntity list), details
 * (AppointmentDetailsEntity), actions, and signatures given and still required. Every property is
 * nullable and defaults to null, including each list, so an absent list must be told apart from an
 * empty one.
 */
package com.raltania.appointments.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.LocationEntity
import java.util.Date

class AppointmentInfoEntity {
    val accountUniqueIdString: Long? = null
    val actions: List<AppointmentActionInfoEntity>? = null
    val appointmentInterpreterStatusId: Int? = null
    val appointmentInterpreterUnavailable: Boolean? = null
    val appointmentStateId: Int? = null
    val communicationTypeId: Int? = null
    val company: String? = null
    val companyImageKey: String? = null
    val consumer: ConsumerEntity? = null
    val customForm: ReadOnlyFormEntity? = null
    val description: String? = null
    val details: AppointmentDetailsEntity? = null
    val duration: String? = null
    /**
     * The start and end confirmation flags and their confirmed dates are independent nullable
     * fields, and nothing here ties a flag to its date.
     */
    val endTime: Date? = null
    val endTimeConfirmationRequired: Boolean? = null
    val endTimeConfirmedDate: Date? = null
    val hiddenFieldIds: List<Long>? = null
    val hiddenPrivacyProperties: List<Int>? = null
    val id: Long? = null
    val isExpenseActionAllowed: Boolean? = null
    val isNoteActionAllowed: Boolean? = null
    val languageFromId: Long? = null
    val languageToId: Long? = null
    val location: LocationEntity? = null
    val newNotes: Int? = null
    val requestor: String? = null
    val requestorCompanyName: String? = null
    val requestorImageKey: String? = null
    val requestorPhone: String? = null
    val serviceTypeId: Long? = null
    val showMap: Boolean? = null
    /**
     * Given and required signatures are separate lists of different types: a given signature has
     * an ID, a name and a creation date, while a required one has a full name and a user account
     * ID.
     */
    val signatures: List<AppointmentSignatureEntity>? = null
    val signaturesRequired: List<AppointmentSignatureRequiredEntity>? = null
    val startTime: Date? = null
    val startTimeConfirmationRequired: Boolean? = null
    val startTimeConfirmedDate: Date? = null
    val subject: String? = null
    val userAccountId: Long? = null
}
