/*
 * Cancel reasons, each pairing a numeric id with a title string resource.
 */
package com.raltania.appointments.domain.dto

import androidx.annotation.StringRes
import com.raltania.appointments.R

enum class AppointmentCancelReason (val id: Int, @StringRes val titleRes: Int) {

    EMERGENCY(1, R.string.emergency),
    OTHER(5, R.string.other)

}
