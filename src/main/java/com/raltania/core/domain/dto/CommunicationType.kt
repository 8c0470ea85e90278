/*
 * Maps numeric communication codes to a type carrying an icon, a short label and a display string
 * resource.
 */
package com.raltania.core.domain.dto

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raltania.core.R

enum class CommunicationType(val code: Int, @DrawableRes val iconRes: Int, val title: String, @StringRes val titleRes: Int) {
    AUDIO(1, R.drawable.ic_communication_type_call, "OPI",R.string.communication_type_audio),
    IN_PERSON(4, R.drawable.ic_communication_type_onsite,"OSI", R.string.communication_type_onsite),
    VIDEO(2, R.drawable.ic_communication_type_video, "VRI", R.string.communication_type_video),
    OTHER(8, R.drawable.ic_none,"OTHER", R.string.communication_type_other),
    NONE(0, R.drawable.ic_none, "", R.string.none);

    companion object {
        /**
         * Matches codes exactly and returns NONE for null or unknown values; for example, 3
         * matches no entry and gives NONE rather than AUDIO plus VIDEO.
         */
        fun getCommunicationType(communicationType: Int?): CommunicationType {
            return values().find { it.code == communicationType } ?: NONE
        }
    }
}
