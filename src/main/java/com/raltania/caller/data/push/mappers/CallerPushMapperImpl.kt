/*
 * Builds a call push from incoming push data. The title and the caller text are read straight from
 * the map. The call id and the video flag are parsed with Gson from the JSON stored under the
 * custom key. A missing required field or a parse failure yields null rather than an exception.
 */
package com.raltania.caller.data.push.mappers

import com.raltania.caller.R
import com.raltania.caller.data.push.dto.entities.CallPushEntity
import com.raltania.caller.domain.dto.push.CallPush
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CallType
import com.google.gson.Gson

class CallerPushMapperImpl(
    private val gson: Gson,
    private val resourceProvider: ResourceProvider
) : CallerPushMapper {

    private companion object {
        const val MESSAGE_KEY = "alert"
        const val TITLE_KEY = "title"
        const val CUSTOM_DATA_KEY = "custom"
    }

    override fun mapCallerPush(pushData: Map<String, String>): CallPush? {
        // A push without a title gets the localized incoming-call text, while a missing alert text
        // is passed on as a null message.
        val title = pushData[TITLE_KEY]
            ?: resourceProvider.getString(R.string.incoming_call_three_dots)
        val callerName = pushData[MESSAGE_KEY]
        val custom = pushData[CUSTOM_DATA_KEY]

        return try {
            // If the custom entry is absent, Gson returns null for the null string, and malformed
            // JSON throws; both cases end in null.
            val callPushDto = gson.fromJson(custom, CallPushEntity::class.java)

            val data = callPushDto?.customData?.callId
            val callType = callPushDto?.customData?.isVideo

            // Both values are required: isVideo true gives an incoming video call and false an
            // incoming audio call, but a push lacking either one is dropped.
            if (data != null && callType != null) {
                CallPush(
                    callId = data,
                    callType = if (callType) CallType.INCOMING_VIDEO_CALL else CallType.INCOMING_AUDIO_CALL,
                    title = title,
                    message = callerName,
                )
            } else {
                null
            }
        } catch (e: Throwable) {
            null
        }
    }
}
