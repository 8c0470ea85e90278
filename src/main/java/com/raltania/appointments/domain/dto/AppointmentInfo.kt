/*
 * Full detail record for one appointment, passed as a Serializable object. Java serialization
 * writes every property, so nested types such as AppointmentDetails, AppointmentActionInfo and the
 * signature types must serialize too. Compared with Appointment, it adds end dates, confirmation
 * flags, signatures, privacy settings and allowed actions.
 */
package com.raltania.appointments.domain.dto

import com.raltania.core.domain.dto.AppointmentInterpreterStatus
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Location
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.TranslationType
import java.io.Serializable
import java.time.Duration
import java.util.Date

class AppointmentInfo(

    val id: Long,
    val actions: List<AppointmentActionInfo>,
    val accountUniqueId: Long,
    val appointmentStatus: AppointmentStatus,
    val appointmentInterpreterStatus: AppointmentInterpreterStatus,
    val appointmentInterpreterUnavailable: Boolean,
    val consumer: Consumer?,
    val company: String,
    val companyImageKey: String?,
    val customForm: ReadOnlyForm?,
    val details: AppointmentDetails,
    val duration: Duration,
    val endDate: Date,
    val endTimeConfirmedDate: Date?,
    val endTimeConfirmationRequired: Boolean,
    val hiddenFieldIds: List<Long>,
    val hiddenPrivacyProperties: List<AppointmentPrivacyProperty>,
    val isExpenseActionAllowed: Boolean,
    val isNoteActionAllowed: Boolean,
    val languageFrom: Language?,
    val languageTo: Language?,
    val location: Location?,
    val newNotes: Int,
    val requestor: String,
    val requestorCompanyName: String,
    val requestorImageKey: String?,
    val requestorPhone: String,
    val serviceType: ServiceType?,
    val signatures: List<AppointmentSignature>,
    val signaturesRequired: List<AppointmentSignatureRequired>,
    val showMap: Boolean,
    val startDate: Date,
    val startDateAndDurationText: String,
    val startTimeConfirmedDate: Date?,
    val startTimeConfirmationRequired: Boolean,
    val translationType: TranslationType,
    val userAccountId: Long? = null


) : Serializable
