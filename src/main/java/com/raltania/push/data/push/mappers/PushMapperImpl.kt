/*
 * Derives a PushType from the JSON stored under the "custom" entry of push data, parsing it with
 * the injected Gson.
 */
package com.raltania.push.data.push.mappers

import com.raltania.push.data.push.dto.entities.PushTypeEntity
import com.raltania.push.domain.dto.PushType
import com.google.gson.Gson

internal class PushMapperImpl(private val gson: Gson) : PushMapper {

    override fun mapNotificationType(pushData: Map<String, String>): PushType {
        // With no "custom" entry the push counts as ANNOUNCEMENT and no parsing happens.
        val customDataJson = pushData[CUSTOM_DATA_KEY] ?: return PushType.ANNOUNCEMENT
        // Malformed JSON makes fromJson throw. A JSON object without the custom-data field leaves
        // customData null, so getPushType receives null.
        val notificationType = gson.fromJson(customDataJson, PushTypeEntity::class.java)
            .customData?.notificationType
        return PushType.getPushType(notificationType)
    }

    private companion object {
        // Key of the JSON custom data in the push payload
        const val CUSTOM_DATA_KEY = "custom"
    }
}
