/*
 * Fixed set of action-required filter options, each pairing a numeric id with a string resource
 * title and a visibility flag; NO_ACTION is the only entry marked not visible.
 */
package com.raltania.appointments.domain.dto.filters

import androidx.annotation.StringRes
import com.raltania.appointments.R

@Suppress("LongParameterList")
enum class ActionRequiredStatuses(
    val id: Int,
    @StringRes val titleRes: Int,
    val isVisible: Boolean,
) {
    SIGNATURE(
        id = 1,
        titleRes = R.string.signature,
        isVisible = true,
    ),
    TIME_CONFIRMATION(
        id = 2,
        titleRes = R.string.time_confirmation,
        isVisible = true,
    ),
    NO_ACTION(
        id = 3,
        titleRes = R.string.no_actions,
        isVisible = false,
    )
}
