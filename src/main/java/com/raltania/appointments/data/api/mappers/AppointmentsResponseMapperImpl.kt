/*
 * Converts nullable appointment entities from the API into domain objects, filling display strings
 * along the way. The list path runs mapAppointmentsResponse into coreResponseMapper.mapPagingList,
 * which calls mapAppointments on the items; that step drops null or incomplete entries, then
 * builds each Appointment with a description and formatted date-and-duration text. The detail
 * path, mapAppointmentInfo, builds one AppointmentInfo from a single entity plus caller-supplied
 * language and service type lists, handing nested parts to the private helpers for consumer,
 * custom form, details and signatures. Required values go through requireNotNull,
 * requireNotNullOrNotEmpty or throwParsingException, while optional ones default to empty strings,
 * false, zero or empty lists.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.R
import com.raltania.appointments.data.api.dto.entities.AppointmentActionInfoEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentDetailsEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentInfoEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentSignatureEntity
import com.raltania.appointments.data.api.dto.entities.AppointmentSignatureRequiredEntity
import com.raltania.appointments.data.api.dto.entities.ConsumerEntity
import com.raltania.appointments.data.api.dto.entities.CustomReadOnlyFieldEntity
import com.raltania.appointments.data.api.dto.entities.ReadOnlyFormEntity
import com.raltania.appointments.domain.dto.Appointment
import com.raltania.appointments.domain.dto.AppointmentActionInfo
import com.raltania.appointments.domain.dto.AppointmentDetails
import com.raltania.appointments.domain.dto.AppointmentGenderPreference
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentPriority
import com.raltania.appointments.domain.dto.AppointmentPrivacyProperty
import com.raltania.appointments.domain.dto.AppointmentSignature
import com.raltania.appointments.domain.dto.AppointmentSignatureRequired
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.domain.dto.Consumer
import com.raltania.appointments.domain.dto.ConsumerType
import com.raltania.appointments.domain.dto.CustomReadOnlyField
import com.raltania.appointments.domain.dto.ReadOnlyForm
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.AppointmentInterpreterStatus
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.TranslationType
import com.raltania.core.presentation.formatters.DateDurationFormatter
import java.time.Duration

/**
 * Holds no mutable state, so one instance can be reused across calls; the collaborators supply
 * shared paging, location and gender mapping, date text, and localized strings.
 */
class AppointmentsResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider,
) : AppointmentsResponseMapper {

    /**
     * Paging metadata is left to coreResponseMapper; this class supplies only the per-item
     * conversion as a function reference.
     */
    override fun mapAppointmentsResponse(appointmentsResponse: PagingListResponse<AppointmentEntity>): PagingList<Appointment> {
        return coreResponseMapper.mapPagingList(appointmentsResponse, ::mapAppointments)
    }

    /**
     * A null list throws a parsing exception instead of giving an empty result, while single null
     * or invalid items are silently skipped, so a page of 10 entities where 2 lack startTime
     * yields 8 appointments.
     */
    private fun mapAppointments(appointmentEntitiesList: List<AppointmentEntity?>?): List<Appointment> {
        return appointmentEntitiesList?.filterNotNull()?.filter(::isAppointmentEntityValid)?.map { appointmentEntity ->
            val duration = Duration.parse(appointmentEntity.duration.requireNotNullOrNotEmpty())
            val startTime = requireNotNull(appointmentEntity.startTime)
            val translationType = TranslationType.getTranslationType(appointmentEntity.translationTypeId)

            // The requestor fields are used twice, once combined into description and once passed
            // through raw.
            Appointment(
                id = requireNotNull(appointmentEntity.id),
                accountUniqueId = requireNotNull(appointmentEntity.accountUniqueId),
                appointmentStatus = AppointmentStatus.getAppointmentStatus(appointmentEntity.appointmentStateId),
                company = appointmentEntity.company.requireNotNullOrNotEmpty(),
                companyImageKey = appointmentEntity.companyImageKey,
                description = getItemDescription(
                    requestor = appointmentEntity.requestor,
                    requestorCompanyName = appointmentEntity.requestorCompanyName,
                    translationType = translationType,
                ),
                duration = duration,
                location = coreResponseMapper.mapLocation(appointmentEntity.location),
                requestor = appointmentEntity.requestor,
                requestorCompanyName = appointmentEntity.requestorCompanyName,
                startDate = startTime,
                startDateAndDurationText = dateDurationFormatter.formatDateAndDuration(
                    startTime,
                    duration
                ),
                translationType = translationType,
            )
        } ?: throwParsingException(List::class)
    }

    /**
     * Rejects every entity missing a value that mapAppointments reads through requireNotNull,
     * requireNotNullOrNotEmpty or an id lookup. A new required field must be added here too, or
     * one bad entity will throw and stop the whole page instead of being skipped.
     */
    private fun isAppointmentEntityValid(appointmentEntity: AppointmentEntity): Boolean {
        return !(
                appointmentEntity.id == null ||
                        appointmentEntity.accountUniqueId == null ||
                        appointmentEntity.appointmentStateId == null ||
                        appointmentEntity.company.isNullOrEmpty() ||
                        appointmentEntity.duration.isNullOrEmpty() ||
                        appointmentEntity.startTime == null ||
                        appointmentEntity.translationTypeId == null
                )
    }

    /**
     * Builds the one-line subtitle from the communication type title and the requestor text,
     * leaving out whichever part is blank.
     */
    private fun getItemDescription(
        requestor: String?,
        requestorCompanyName: String?,
        translationType: TranslationType
    ): String {
        // Blank counts the same as null here. For example, company "X" with requestor "Y" gives "X
        // - Y", company "X" with a blank requestor gives "X", and both blank gives an empty
        // string.
        val requestorString = when {
            !requestorCompanyName.isNullOrBlank() && !requestor.isNullOrBlank() -> "$requestorCompanyName - $requestor"
            !requestorCompanyName.isNullOrBlank() -> requestorCompanyName
            !requestor.isNullOrBlank() -> requestor
            else -> ""
        }

        // The title comes from the resources and may be blank, which the branches below handle.
        val communicationTypeString =
            resourceProvider.getString(translationType.communicationType.titleRes)

        // Branch order matters because the first case needs both parts. With both present, the
        // localized template takes the type title and the requestor text as its two arguments;
        // with only one, that part is returned alone; with neither, the result is empty.
        return when {
            communicationTypeString.isNotBlank() && !requestorString.isNullOrBlank() -> {
                resourceProvider.getString(
                    R.string.appointments_item_description,
                    communicationTypeString,
                    requestorString
                )
            }
            communicationTypeString.isNotBlank() -> communicationTypeString
            !requestorString.isNullOrBlank() -> requestorString
            else -> ""
        }
    }

    /**
     * A null entity throws a parsing exception. Unlike the list path there is no filtering first,
     * so a missing id, accountUniqueIdString, startTime or endTime throws from requireNotNull.
     * Language and service type ids that match no entry in the supplied lists give null instead of
     * an error.
     */
    override fun mapAppointmentInfo(
        appointmentInfoEntity: AppointmentInfoEntity?,
        languages: List<Language>,
        serviceTypes: List<ServiceType>,
    ): AppointmentInfo {
        // Inside run the entity's properties are in scope, and the local duration and
        // hiddenFieldIds shadow the entity properties with the same names. Later references to
        // them therefore read the parsed Duration and the filtered list, not the raw values.
        return appointmentInfoEntity?.run {
            val duration = Duration.parse(duration.requireNotNullOrNotEmpty())
            // Worked out once and used twice: to flag custom form fields as hidden and as the
            // hiddenFieldIds output.
            val hiddenFieldIds = hiddenFieldIds?.filterNotNull().orEmpty()

            AppointmentInfo(
                id = requireNotNull(id),
                accountUniqueId = requireNotNull(accountUniqueIdString),
                actions = actions?.filterNotNull()
                    ?.map(::mapAppointmentActionInfo).orEmpty(),
                appointmentStatus = AppointmentStatus.getAppointmentStatus(appointmentStateId),
                appointmentInterpreterStatus = AppointmentInterpreterStatus.getAppointmentInterpreterStatus(
                    appointmentInterpreterStatusId
                ),
                appointmentInterpreterUnavailable = appointmentInterpreterUnavailable ?: false,
                consumer = mapConsumer(consumer),
                company = company.orEmpty(),
                companyImageKey = companyImageKey,
                customForm = mapCustomForm(customForm, hiddenFieldIds),
                details = mapAppointmentDetails(details),
                duration = duration,
                endDate = requireNotNull(endTime),
                endTimeConfirmedDate = endTimeConfirmedDate,
                endTimeConfirmationRequired = endTimeConfirmationRequired ?: false,
                hiddenFieldIds = hiddenFieldIds,
                hiddenPrivacyProperties = hiddenPrivacyProperties?.filterNotNull()?.map {
                    // Null entries are dropped before conversion, and a null list gives an empty
                    // list.
                    AppointmentPrivacyProperty.getPrivacyProperty(it)
                }.orEmpty(),
                isExpenseActionAllowed = isExpenseActionAllowed ?: false,
                isNoteActionAllowed = isNoteActionAllowed ?: false,
                languageFrom = languages.firstOrNull { it.id == languageFromId },
                languageTo = languages.firstOrNull { it.id == languageToId },
                location = coreResponseMapper.mapLocation(location),
                newNotes = newNotes ?: 0,
                requestor = requestor.orEmpty(),
                requestorCompanyName = requestorCompanyName.orEmpty(),
                requestorImageKey = requestorImageKey,
                requestorPhone = requestorPhone.orEmpty(),
                serviceType = serviceTypes.firstOrNull { it.id == serviceTypeId },
                signatures = mapSignatures(signatures),
                signaturesRequired = signaturesRequired?.filterNotNull()?.map(::mapSignatureRequired)
                    .orEmpty(),
                showMap = showMap ?: false,
                startDate = requireNotNull(startTime),
                startDateAndDurationText = dateDurationFormatter.formatDateAndDuration(
                    requireNotNull(startTime),
                    duration
                ),
                startTimeConfirmedDate = startTimeConfirmedDate,
                startTimeConfirmationRequired = startTimeConfirmationRequired ?: false,
                translationType = TranslationType.getTranslationType(communicationTypeId),
                userAccountId = userAccountId
            )
        } ?: throwParsingException(AppointmentInfoEntity::class)
    }

    /**
     * Maps one-to-one, with no filtering or validation of the action value.
     */
    private fun mapAppointmentActionInfo(appointmentActionInfoEntity: AppointmentActionInfoEntity): AppointmentActionInfo {
        return appointmentActionInfoEntity.run {
            AppointmentActionInfo(
                action = AppointmentTrigger.getAppointmentTrigger(action)
            )
        }
    }

    /**
     * A missing consumer gives null and does not stop the mapping, unlike a missing details block.
     */
    private fun mapConsumer(consumerEntity: ConsumerEntity?): Consumer? {
        return consumerEntity?.run {
            Consumer(
                canContactText = when (canContact) {
                    null -> ""
                    true -> resourceProvider.getString(R.string.yes)
                    false -> resourceProvider.getString(R.string.no)
                },
                consumerType = consumerType?.run {
                    ConsumerType(
                        isPersonal = isPersonal ?: false,
                        name = name.orEmpty(),
                        code = code.orEmpty()
                    )
                },
                contactNumber = contactPhone.orEmpty(),
                dateOfBirth = birthDate,
                employer = employer.orEmpty(),
                fileId = fileId.orEmpty(),
                firstName = firstName.orEmpty(),
                gender = coreResponseMapper.mapGender(gender),
                homeNumber = phone.orEmpty(),
                incidentDate = incidentDate,
                lastName = lastName.orEmpty(),
                legalGuardian = legalGuardian.orEmpty(),
                location = coreResponseMapper.mapLocation(location),
                mobileNumber = mobilePhone.orEmpty(),
                mrn = mrn.orEmpty(),
                pmi = pmi.orEmpty(),
            )
        }
    }

    /**
     * A null form gives null. Once a form is present, fieldPolicyId is required, but invalid
     * fields are dropped instead of failing.
     */
    private fun mapCustomForm(
        customForm: ReadOnlyFormEntity?,
        hiddenFieldIds: List<Long>
    ): ReadOnlyForm? {
        return customForm?.run {
            ReadOnlyForm(
                fieldPolicyId = requireNotNull(fieldPolicyId),
                fields = fields?.filterNotNull()?.filter {
                   isCustomReadOnlyFieldEntityValid(it)
                }?.map {
                    mapCustomReadOnlyFieldEntity(it, hiddenFieldIds)
                }.orEmpty()
            )
        }
    }

    /**
     * Checks exactly what mapCustomReadOnlyFieldEntity reads through requireNotNull and
     * requireNotNullOrNotEmpty, so fields that pass this check do not throw there.
     */
    private fun isCustomReadOnlyFieldEntityValid(customReadOnlyFieldEntity: CustomReadOnlyFieldEntity): Boolean {
        return !(
                customReadOnlyFieldEntity.fieldId == null ||
                        customReadOnlyFieldEntity.label.isNullOrEmpty()
                )
    }

    /**
     * Hidden fields stay in the list but are flagged. For example, with hiddenFieldIds [4, 7],
     * field 7 gets isHidden true and field 5 gets false.
     */
    private fun mapCustomReadOnlyFieldEntity(
        customReadOnlyFieldEntity: CustomReadOnlyFieldEntity,
        hiddenFieldIds: List<Long>,
    ): CustomReadOnlyField {
        return customReadOnlyFieldEntity.run {
            val fieldId = requireNotNull(fieldId)
            CustomReadOnlyField(
                fieldId = fieldId,
                label = label.requireNotNullOrNotEmpty(),
                value = value.orEmpty(),
                isHidden = hiddenFieldIds.contains(fieldId),
            )
        }
    }

    /**
     * Details are mandatory: a null block throws a parsing exception, which ends
     * mapAppointmentInfo. Missing values inside the block fall back to empty strings, zero or an
     * empty list.
     */
    private fun mapAppointmentDetails(appointmentDetailsEntity: AppointmentDetailsEntity?): AppointmentDetails {
        return appointmentDetailsEntity?.run {
            AppointmentDetails(
                description = description.orEmpty(),
                genderPreference = AppointmentGenderPreference.getAppointmentGenderPreference(
                    genderPreferenceId
                ),
                notes = notes.orEmpty(),
                numberOfInterpreters = numberOfInterpreters ?: 0,
                otherInterpreters = otherInterpreters?.filterNotNull().orEmpty(),
                priority = AppointmentPriority.getAppointmentPriority(priorityId),
                recordId = recordId.orEmpty(),
                subject = subject.orEmpty()
            )
        } ?: throwParsingException(AppointmentDetailsEntity::class)
    }

    /**
     * A null list gives an empty list here, unlike the appointments list, which throws.
     */
    private fun mapSignatures(
        appointmentSignatureEntitiesList: List<AppointmentSignatureEntity?>?
    ): List<AppointmentSignature> {
        return appointmentSignatureEntitiesList?.filterNotNull()?.filter(::isSignatureValid)?.map(::mapSignature).orEmpty()
    }

    /**
     * Keeps a signature that has an id and at least a name or a creation date. For example, id 5
     * with an empty name and no date is dropped, while id 5 with a date but no name is kept with
     * an empty name.
     */
    private fun isSignatureValid(appointmentSignatureEntity: AppointmentSignatureEntity): Boolean {
        return !(
                appointmentSignatureEntity.id == null ||
                        (appointmentSignatureEntity.name.isNullOrEmpty() && appointmentSignatureEntity.dateCreated == null)
                )
    }

    private fun mapSignature(appointmentSignatureEntity: AppointmentSignatureEntity): AppointmentSignature {
        return appointmentSignatureEntity.run {
            AppointmentSignature(
                id = requireNotNull(id),
                dateCreated = dateCreated,
                dateCreatedText = dateCreated?.let(dateDurationFormatter::formatDateShort) ?: "",
                name = name.orEmpty(),
            )
        }
    }

    /**
     * Both values pass through unchanged, with no validation or defaulting.
     */
    private fun mapSignatureRequired(appointmentSignatureRequiredEntity: AppointmentSignatureRequiredEntity): AppointmentSignatureRequired {
        return appointmentSignatureRequiredEntity.run {
            AppointmentSignatureRequired(
                fullName = fullName,
                userAccountId = userAccountId
            )
        }
    }
}
