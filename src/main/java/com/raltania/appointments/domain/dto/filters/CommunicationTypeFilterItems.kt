/*
 * Groups TranslationType values into four communication type filter entries, each pairing its
 * types with the string resource for its title.
 */
package com.raltania.appointments.domain.dto.filters

import androidx.annotation.StringRes
import com.raltania.appointments.R
import com.raltania.core.domain.dto.TranslationType

/**
 * Each entry stands for the translation types of one communication type.
 */
enum class CommunicationTypeFilterItems(
    val translationTypes: List<TranslationType>,
    @StringRes val titleRes: Int,
) {
    /**
     * Scheduled and on-demand video interpreting both count as video.
     */
    VIDEO(
        translationTypes = listOf(
            TranslationType.SCHEDULED_VIDEO_INTERPRETING,
            TranslationType.VIDEO_INTERPRETING
        ),
        titleRes = R.string.communication_type_video,
    ),
    /**
     * Scheduled and immediate telephonic types both count as audio.
     */
    AUDIO(
        translationTypes = listOf(TranslationType.SCHEDULED_TELEPHONIC, TranslationType.TELEPHONIC),
        titleRes = R.string.communication_type_audio,
    ),
    /**
     * All four onsite modes fall under the one in-person entry.
     */
    IN_PERSON(
        translationTypes = listOf(
            TranslationType.ONSITE,
            TranslationType.ONSITE_CONSECUTIVE,
            TranslationType.ONSITE_SIMULTANEOUS,
            TranslationType.ONSITE_WHISPER
        ),
        titleRes = R.string.communication_type_onsite,
    ),
    /**
     * No type appears in two entries, so each listed type belongs to exactly one filter.
     */
    OTHER(
        translationTypes = listOf(TranslationType.THIRD_PARTY_PLATFORM),
        titleRes = R.string.communication_type_other,
    )
}
