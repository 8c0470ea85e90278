/*
 * Maps numeric interpretation-type ids to enum constants, each paired with a communication channel
 * and a string resource for its title.
 */
package com.raltania.core.domain.dto

import androidx.annotation.StringRes
import com.raltania.core.R

/**
 * The id, not the declaration order, is what lookups match, so ONSITE is declared first but has id
 * 8.
 */
enum class TranslationType(val id: Int, val communicationType: CommunicationType, @StringRes val titleRes: Int) {
    ONSITE(8, CommunicationType.IN_PERSON, R.string.translation_type_onsite),
    ONSITE_CONSECUTIVE(1, CommunicationType.IN_PERSON, R.string.translation_type_onsite_consecutive),
    ONSITE_SIMULTANEOUS(4, CommunicationType.IN_PERSON, R.string.translation_type_onsite_simultaneous),
    ONSITE_WHISPER(5, CommunicationType.IN_PERSON, R.string.translation_type_onsite_whisper),
    SCHEDULED_TELEPHONIC(3, CommunicationType.AUDIO, R.string.translation_type_scheduled_telephonic),
    SCHEDULED_VIDEO_INTERPRETING(2, CommunicationType.VIDEO, R.string.translation_type_scheduled_video_interpreting),
    TELEPHONIC(7, CommunicationType.AUDIO, R.string.translation_type_telephonic),
    THIRD_PARTY_PLATFORM(9, CommunicationType.OTHER, R.string.translation_type_third_party_platform),
    VIDEO_INTERPRETING(6, CommunicationType.VIDEO, R.string.translation_type_video_interpreting),
    NONE(-1, CommunicationType.NONE, R.string.none);

    companion object {
        /**
         * Scans all constants for an equal id. A null or unmatched id such as 42 falls back to
         * NONE, and so does -1. For example, 2 yields SCHEDULED_VIDEO_INTERPRETING.
         */
        fun getTranslationType(id: Int?) = values().firstOrNull { it.id == id } ?: NONE
    }
}
