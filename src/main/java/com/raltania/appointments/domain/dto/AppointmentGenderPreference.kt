/*
 * Gender preferences, each pairing a numeric id with a title string resource; the companion lookup
 * maps a nullable id back to an entry.
 */
package com.raltania.appointments.domain.dto

import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.raltania.appointments.R

/**
 * Keep stops code shrinking from removing or renaming these constants.
 */
@Keep
enum class AppointmentGenderPreference(val id: Int, @StringRes val titleRes: Int) {

    FEMALE_ONLY(2, R.string.appointments_detail_gender_preference_female_only),
    FEMALE_PREFERRED(4, R.string.appointments_detail_gender_preference_female_preferred),
    MALE_ONLY(1, R.string.appointments_detail_gender_preference_male_only),
    MALE_PREFERRED(3, R.string.appointments_detail_gender_preference_male_preferred),
    NO_PREFERENCE(5, R.string.appointments_detail_gender_preference_no_preference),
    /**
     * Fallback entry returned by the lookup when no id matches.
     */
    NONE(-1, R.string.none);

    companion object {

        /**
         * Scans values() linearly for the first entry whose id equals the argument, e.g. 3 gives
         * MALE_PREFERRED; null or an unknown id such as 7 gives NONE, never null.
         */
        fun getAppointmentGenderPreference(id: Int?): AppointmentGenderPreference {
            return AppointmentGenderPreference.values().firstOrNull { it.id == id } ?: AppointmentGenderPreference.NONE
        }
    }

}
