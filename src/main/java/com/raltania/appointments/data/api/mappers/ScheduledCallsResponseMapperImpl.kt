/*
 * Converts the today's-scheduled-call response into domain data, checks each required field of the
 * optional next call, and precomputes the text and button states a screen can show directly. Data
 * flows from mapTodayScheduledCallDataResponse into mapNextScheduledCallInfoEntity, which resolves
 * the service type and languages through CoreResponseMapper, maps the interlocutor and builds
 * description and info text from ResourceProvider strings. The profile type is read from
 * ProfileStorage at mapping time and decides the interpreter-only waiting text and whether the
 * begin-call button is enabled, so a mapped result does not follow later profile changes.
 */
package com.raltania.appointments.data.api.mappers

import com.raltania.appointments.R
import com.raltania.appointments.data.api.dto.entities.NextScheduledCallInfoEntity
import com.raltania.appointments.data.api.dto.entities.ScheduledCallInterlocutorEntity
import com.raltania.appointments.data.api.dto.entities.TodayScheduledCallDataEntity
import com.raltania.appointments.domain.dto.NextScheduledCallInfo
import com.raltania.appointments.domain.dto.ScheduledCallInterlocutor
import com.raltania.appointments.domain.dto.TodayScheduledCallData
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.isClient
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.formatters.DateDurationFormatter
import java.time.Duration
import java.util.Locale

internal class ScheduledCallsResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val locale: Locale,
    private val profileStorage: ProfileStorage,
    private val resourceProvider: ResourceProvider,
) : ScheduledCallsResponseMapper {
    override fun mapTodayScheduledCallDataResponse(response: TodayScheduledCallDataEntity?): TodayScheduledCallData {
        // A null response goes to throwParsingException; a non-null one with no next call still
        // maps, with nextScheduledCallInfo left null.
        return response?.let { entity ->
            TodayScheduledCallData(
                nextScheduledCallInfo = mapNextScheduledCallInfoEntity(entity.nextScheduledCallInfo)
            )
        } ?: throwParsingException(TodayScheduledCallDataEntity::class)
    }

    /**
     * Returns null when there is no next call; otherwise each required field must be present, or
     * requireNotNull throws IllegalArgumentException at the first missing one, so a missing field
     * stops the whole mapping instead of producing a partial object.
     */
    private fun mapNextScheduledCallInfoEntity(entity: NextScheduledCallInfoEntity?): NextScheduledCallInfo? =
        entity?.let { nextScheduledCall ->
            val duration = Duration.parse(requireNotNullOrNotEmpty(nextScheduledCall.duration))
            val nextScheduledCallIsOPI = requireNotNull(nextScheduledCall.isOPI)
            // When the core mapper returns null for the service type or for either language,
            // requireNotNull rejects the whole call.
            val nextScheduledCallServiceType = requireNotNull(coreResponseMapper.mapServiceType(nextScheduledCall.serviceType))
            val nextScheduledCallLanguageFrom = requireNotNull(coreResponseMapper.mapLanguage(nextScheduledCall.langFrom))
            val nextScheduledCallLanguageTo = requireNotNull(coreResponseMapper.mapLanguage(nextScheduledCall.langTo))
            // A missing interlocutor entity maps to null and is rejected here.
            val nextScheduledCallInterlocutor = requireNotNull(mapScheduledInterlocutorEntity(nextScheduledCall.interlocutor))
            val id = requireNotNull(nextScheduledCall.appointmentId)
            val accountUniqueId = requireNotNull(nextScheduledCall.accountUniqueId)
            // By this point accountUniqueId has passed requireNotNull, so the formatted name never
            // receives null.
            val nextScheduledCallAppointmentName =
                resourceProvider.getString(R.string.appointment_n, nextScheduledCall.accountUniqueId)
            // appointmentStateId is handed over unchecked, unlike most fields.
            val nextScheduledCallStatus =
                AppointmentStatus.getAppointmentStatus(nextScheduledCall.appointmentStateId)
            val nextScheduledCallCompanyName = nextScheduledCall.companyName.orEmpty()
            val nextScheduledCallDate = requireNotNull(nextScheduledCall.date)
            val nextScheduledCallIsJoined = requireNotNull(nextScheduledCall.isJoined)
            val nextScheduledCallCanJoin = requireNotNull(nextScheduledCall.canJoin)
            val nextScheduledCallIsCallPerformed = requireNotNull(nextScheduledCall.isCallPerformed)
            val nextScheduledCallClientCompanyId = requireNotNull(nextScheduledCall.clientCompanyId)
            val nextScheduledCallCompanyAccountId = requireNotNull(nextScheduledCall.companyAccountId)
            val nextScheduledCallDateAndDuration =
                dateDurationFormatter.formatDateAndDuration(nextScheduledCallDate, duration)
            val nextScheduledCallDescription = getDescriptionText(
                isOPI = nextScheduledCallIsOPI,
                serviceType = nextScheduledCallServiceType,
                languageFrom = nextScheduledCallLanguageFrom,
                languageTo = nextScheduledCallLanguageTo
            )
            // The info text depends on the interlocutor's join state, which is why the
            // interlocutor is mapped before this point.
            val nextScheduledCallInfoText = getInfoText(
                canJoin = nextScheduledCallCanJoin,
                isJoined = nextScheduledCallIsJoined,
                interlocutorIsJoined = nextScheduledCallInterlocutor.isJoined
            )
            // The button flags pair up: join shows only while the user has not joined and is
            // enabled by canJoin, leave and begin-call show only once the user has joined, and
            // every loading flag starts false.
            NextScheduledCallInfo(
                id = id,
                accountUniqueId = accountUniqueId,
                accountUniqueIdText = nextScheduledCallAppointmentName,
                appointmentState = nextScheduledCallStatus,
                companyName = nextScheduledCallCompanyName,
                date = nextScheduledCallDate,
                serviceType = nextScheduledCallServiceType,
                language1 = nextScheduledCallLanguageFrom,
                language2 = nextScheduledCallLanguageTo,
                duration = duration,
                isOPI = nextScheduledCallIsOPI,
                isJoined = nextScheduledCallIsJoined,
                canJoin = nextScheduledCallCanJoin,
                isCallPerformed = nextScheduledCallIsCallPerformed,
                interlocutor = nextScheduledCallInterlocutor,
                clientCompanyId = nextScheduledCallClientCompanyId,
                companyAccountId = nextScheduledCallCompanyAccountId,
                dateAndDurationText = nextScheduledCallDateAndDuration,
                descriptionText = nextScheduledCallDescription,
                infoText = nextScheduledCallInfoText,
                joinButtonIsLoading = false,
                joinButtonIsVisible = !nextScheduledCallIsJoined,
                joinButtonIsEnabled = nextScheduledCallCanJoin,
                leaveButtonIsLoading = false,
                leaveButtonIsVisible = nextScheduledCallIsJoined,
                beginCallButtonIsLoading = false,
                beginCallButtonIsVisible = nextScheduledCallIsJoined,
                // The client hosts the call; the interpreter begins once the host has joined.
                beginCallButtonIsEnabled = profileStorage.profileType.isClient() || nextScheduledCallInterlocutor.isJoined
            )
        }

    /**
     * A null entity gives null; interlocutorId and isJoined are required, imageKey stays nullable,
     * and a missing requiredName becomes an empty string.
     */
    private fun mapScheduledInterlocutorEntity(entity: ScheduledCallInterlocutorEntity?) = entity?.let {
        ScheduledCallInterlocutor(
            interlocutorId = requireNotNull(it.interlocutorId),
            imageKey = it.imageKey,
            isJoined = requireNotNull(it.isJoined),
            requiredName = it.requiredName ?: ""
        )
    }

    /**
     * Builds one line from four parts: the OPI or VRI label, the service type name, and the two
     * language names joined by the lowercased "to" and "interpreter" strings. For example, with
     * labels "OPI", "To" and "Interpreter", service "Medical" and languages English and Spanish,
     * the result is "OPI, Medical, English to Spanish interpreter".
     */
    private fun getDescriptionText(
        isOPI: Boolean,
        serviceType: ServiceType,
        languageFrom: Language,
        languageTo: Language
    ): String {
        // Lowercasing uses the injected locale, so case rules follow that locale.
        val to = resourceProvider.getString(R.string.to).lowercase(locale)
        val interpreter = resourceProvider.getString(R.string.interpreter).lowercase(locale)
        val typeRes = if (isOPI) R.string.opi else R.string.vri

        return "${resourceProvider.getString(typeRes)}, ${serviceType.name}, " +
                "${languageFrom.englishName} $to ${languageTo.englishName} $interpreter"
    }

    /**
     * Branches are checked in order, so the not-yet-joinable text wins over everything else. For
     * example, with canJoin true, isJoined true and the interlocutor not joined, an interpreter
     * gets the waiting-on-host text, while a client gets an empty string.
     */
    private fun getInfoText(
        canJoin: Boolean,
        isJoined: Boolean,
        interlocutorIsJoined: Boolean
    ): String = when {
        !canJoin -> resourceProvider.getString(R.string.appointment_can_be_joined_up_to_7_minutes_prior_to_start_time)
        isJoined && !interlocutorIsJoined && profileStorage.profileType.isInterpreter() -> resourceProvider.getString(
            R.string.waiting_on_host_join
        )
        else -> ""
    }
}
