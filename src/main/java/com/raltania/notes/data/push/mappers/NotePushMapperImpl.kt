/*
 * Parses note pushes from the string map. Title and message are read directly, and a missing title
 * falls back to a localized string. The custom entry is decoded by Gson to obtain the required
 * appointment id.
 */
package com.raltania.notes.data.push.mappers

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.notes.R
import com.raltania.notes.data.push.dto.entities.NotePushEntity
import com.raltania.notes.domain.dto.push.NotePush
import com.google.gson.Gson

internal class NotePushMapperImpl(
    private val gson: Gson,
    private val resourceProvider: ResourceProvider
) : NotePushMapper {

    override fun mapNotePush(pushData: Map<String, String>): NotePush? {
        val title = pushData[TITLE_KEY] ?: resourceProvider.getString(R.string.note)
        val message = pushData[MESSAGE_KEY]
        val custom = pushData[CUSTOM_DATA_KEY]
        // A malformed JSON string yields null. A missing custom entry also yields null, because
        // fromJson returns null and the next access throws. A missing appointment id yields null
        // as well.
        return runCatching {
            val response = gson.fromJson(custom, NotePushEntity::class.java)
            response.customData?.appointmentId?.let {
                NotePush(
                    appointmentId = it,
                    title = title,
                    message = message,
                )
            }
        }.getOrNull()
    }

    private companion object {

        const val TITLE_KEY = "title"

        const val MESSAGE_KEY = "alert"

        const val CUSTOM_DATA_KEY = "custom"
    }
}
