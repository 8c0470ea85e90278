/*
 * Builds an AppointmentPush from the push map. Title and message are read directly from their
 * keys, while the appointment id is parsed with Gson from the JSON under the custom key.
 */
package com.raltania.appointments.data.push.mappers

import com.raltania.appointments.data.push.dto.entities.AppointmentPushEntity
import com.raltania.appointments.domain.dto.push.AppointmentPush
import com.raltania.caller.R
import com.raltania.core.data.providers.ResourceProvider
import com.google.gson.Gson

class AppointmentsPushMapperImpl(
    private val gson: Gson,
    private val resourceProvider: ResourceProvider
) :
    AppointmentsPushMapper {
    override fun mapAppointmentPush(pushData: Map<String, String?>): AppointmentPush? {
        // A missing title falls back to a localized default string; a missing message stays null.
        val title = pushData[TITLE_KEY] ?: resourceProvider.getString(R.string.appointment)
        val message = pushData[MESSAGE_KEY]
        return try {
            // A missing custom key gives a null string, which Gson turns into a null entity rather
            // than an error.
            val appointmentPushEntity = pushData[CUSTOM_DATA_KEY].let {
                gson.fromJson(it, AppointmentPushEntity::class.java)
            }

            // A null entity, custom data or appointment id returns null from the whole method.
            AppointmentPush(
                appointmentPushEntity?.customData?.appointmentId ?: return null,
                title,
                message
            )
        } catch (e: Throwable) {
            // Malformed JSON or any other parse failure yields null instead of propagating.
            null
        }
    }

    companion object {
        private const val TITLE_KEY = "title"
        private const val MESSAGE_KEY = "alert"
        private const val CUSTOM_DATA_KEY = "custom"
    }
}
