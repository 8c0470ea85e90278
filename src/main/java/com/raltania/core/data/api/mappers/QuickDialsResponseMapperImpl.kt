/*
 * Turns a quick-dial settings response into domain QuickDial objects. Null entries, and entries
 * lacking an account id, either language or the audio/video flags, are dropped before mapping.
 * Each remaining entry gets its languages resolved by CoreResponseMapper and a display text built
 * from their English names through ResourceProvider.
 */
package com.raltania.core.data.api.mappers

import com.raltania.core.R
import com.raltania.core.data.throwParsingException
import com.raltania.core.data.api.dto.entities.QuickDialEntity
import com.raltania.core.data.api.dto.responses.QuickDialsResponse
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.QuickDial

class QuickDialsResponseMapperImpl(
    private val coreResponseMapper: CoreResponseMapper,
    private val resourceProvider: ResourceProvider
) : QuickDialsResponseMapper {
    override fun mapQuickDials(quickDialsResponse: QuickDialsResponse?): List<QuickDial> {
        val quickDials = quickDialsResponse?.settings
            ?.filterNotNull()
            ?.filter(::isQuickDialEntityValid)
            ?.map(::mapQuickDial)

        // Only a null response or a null settings list lands here; an empty list, or one whose
        // entries were all filtered out, comes back as an empty list. throwParsingException cannot
        // return, since quickDials is then used as non-null.
        if (quickDials == null)
            throwParsingException(QuickDialsResponse::class)

        return quickDials
    }

    private fun isQuickDialEntityValid(quickDialEntity: QuickDialEntity?): Boolean =
        quickDialEntity != null
            && quickDialEntity.companyAccountId != null
            && quickDialEntity.language1 != null
            && quickDialEntity.language2 != null
            && quickDialEntity.audioAllowed != null
            && quickDialEntity.videoAllowed != null

    private fun mapQuickDial(quickDialEntity: QuickDialEntity?): QuickDial {
        val quickDial = quickDialEntity?.let { entity ->
            val firstLanguage = requireNotNull(coreResponseMapper.mapLanguage(entity.language1))
            val secondLanguage = requireNotNull(coreResponseMapper.mapLanguage(entity.language2))

            QuickDial(
                audioAllowed = requireNotNull(entity.audioAllowed),
                companyAccountId = requireNotNull(entity.companyAccountId),
                language1 = firstLanguage,
                language2 = secondLanguage,
                languagesText = resourceProvider.getString(
                    R.string.translation_format,
                    firstLanguage.englishName,
                    secondLanguage.englishName,
                ),
                serviceType = coreResponseMapper.mapServiceType(entity.serviceTypeModel),
                videoAllowed = requireNotNull(entity.videoAllowed),
            )
        }

        if (quickDial == null)
            throwParsingException(QuickDialEntity::class)

        return quickDial
    }
}
