/*
 * Turns a paged call log response into domain data. The paging wrapper is handled by
 * coreResponseMapper.mapPagingList, which is given mapCallDataList as the per-item converter.
 * Entries that are null or that fail isCallEntityValid are dropped silently, so they do not fail
 * the page. The remaining entries are converted with requireNotNull calls that rely on those
 * checks. Each entry also gets display text: a formatted duration, a "from–to" languages string
 * and a relative time.
 */
package com.raltania.calllog.data.api.mappers

import com.raltania.calllog.R
import com.raltania.calllog.data.api.dto.entities.AccountRatingEntity
import com.raltania.calllog.data.api.dto.entities.CallEntity
import com.raltania.calllog.domain.dto.AccountRating
import com.raltania.calllog.domain.dto.CallData
import com.raltania.calllog.domain.dto.CallLogStatus
import com.raltania.core.data.requireNotNullOrNotEmpty
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.responses.PagingListResponse
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.formatters.DateDurationFormatter
import java.time.Duration

internal class CallLogResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider
) : CallLogResponseMapper {

    override fun mapCallLogResponse(callLogResponse: PagingListResponse<CallEntity>): PagingList<CallData> {
        // Delegates the page fields to the core mapper and passes in a function reference for the
        // list of items.
        return coreResponseMapper.mapPagingList(callLogResponse, ::mapCallDataList)
    }

    private fun mapCallDataList(callDataEntitiesList: List<CallEntity>?): List<CallData> {
        // A missing list is a parsing error. An empty list simply maps to an empty result.
        val callDataEntitiesListSafe = callDataEntitiesList ?: throwParsingException(List::class)

        // Filtering happens before mapping so that the requireNotNull calls below only see
        // entities that have already passed every field check.
        return callDataEntitiesListSafe
            .filterNotNull()
            .filter(::isCallEntityValid)
            .map { callEntity ->
                val durationSafe: Duration =
                    Duration.parse(callEntity.duration.requireNotNullOrNotEmpty())
                // Language and service type entities were checked by the core mapper's validity
                // methods. The requireNotNull calls here also cover a null result from the mapping
                // itself.
                val languageFrom: Language = requireNotNull(coreResponseMapper.mapLanguage(callEntity.languageFrom))
                val languageTo: Language = requireNotNull(coreResponseMapper.mapLanguage(callEntity.languageTo))

                CallData(
                    id = requireNotNull(callEntity.id),
                    accountUniqueId = requireNotNull(callEntity.accountUniqueId),
                    callLogStatus = CallLogStatus.getCallLogStatus(requireNotNull(callEntity.isFailed)),
                    clientRating = mapAccountRating(callEntity.clientRating),
                    communicationType = CommunicationType.getCommunicationType(callEntity.communicationType),
                    duration = durationSafe,
                    durationText = dateDurationFormatter.formatDurationDefault(durationSafe),
                    interpreterRating = mapAccountRating(callEntity.interpreterRating),
                    languageFrom = languageFrom,
                    languageTo = languageTo,
                    languagesText = resourceProvider.getString(
                        R.string.translation_format,
                        languageFrom.englishName,
                        languageTo.englishName
                    ),
                    serviceType = requireNotNull(coreResponseMapper.mapServiceType(callEntity.serviceType)),
                    timeConnected = callEntity.timeConnected,
                    timeConnectedText = if (callEntity.timeConnected != null) {
                        // The connect time is preferred. When the call has no connect time, the
                        // text falls back to the request time, which the filter guarantees is
                        // present.
                        dateDurationFormatter.formatDateRelative(callEntity.timeConnected)
                    } else {
                        dateDurationFormatter.formatDateRelative(
                            requireNotNull(callEntity.timeRequested)
                        )
                    },
                    timeRequested = requireNotNull(callEntity.timeRequested)
                )
            }
    }

    /**
     * Must list every field that mapCallDataList reads through requireNotNull or a throwing
     * helper. If a check is left out, one bad entry throws and the whole page fails instead of
     * that entry being skipped. timeConnected is left out on purpose because it is allowed to be
     * null.
     */
    private fun isCallEntityValid(callEntity: CallEntity): Boolean {
        return callEntity.id != null
                && callEntity.accountUniqueId != null
                && isAccountRatingEntityValid(callEntity.clientRating)
                && callEntity.communicationType != null
                && !callEntity.duration.isNullOrEmpty()
                && isAccountRatingEntityValid(callEntity.interpreterRating)
                && callEntity.isFailed != null
                && coreResponseMapper.isLanguageEntityValid(callEntity.languageFrom)
                && coreResponseMapper.isLanguageEntityValid(callEntity.languageTo)
                && coreResponseMapper.isServiceTypeEntityValid(callEntity.serviceType)
                && callEntity.timeRequested != null
    }

    /**
     * Throws a parsing exception for a missing rating. Entities that have passed the filter always
     * have both ratings.
     */
    private fun mapAccountRating(accountRatingEntity: AccountRatingEntity?): AccountRating {
        val accountRatingEntitySafe =
            accountRatingEntity ?: throwParsingException(AccountRatingEntity::class)

        return AccountRating(
            callQuality = requireNotNull(accountRatingEntitySafe.callQuality),
            peerRate = requireNotNull(accountRatingEntitySafe.peerRate)
        )
    }

    /**
     * A rating counts as valid only when it exists and both of its values are present.
     */
    private fun isAccountRatingEntityValid(accountRatingEntity: AccountRatingEntity?): Boolean {
        return accountRatingEntity != null
                && accountRatingEntity.callQuality != null
                && accountRatingEntity.peerRate != null
    }
}
