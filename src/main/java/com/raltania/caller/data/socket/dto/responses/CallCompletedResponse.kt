/*
 * Gson model of a finished-call notice, carrying ids, duration, language names, service type and
 * both participants' info. Every field starts as null and stays null when its key is absent from
 * the JSON.
 */
package com.raltania.caller.data.socket.dto.responses

import com.raltania.caller.data.api.dto.entities.ParticipantInfoEntity
import com.google.gson.annotations.SerializedName

internal class CallCompletedResponse {

    @SerializedName("AccountUniqueId", alternate = ["accountUniqueId"])
    var accountUniqueId: String? = null
        /**
         * The setters are private, so Kotlin callers can only read these fields. Gson fills them
         * by reflection and matches either the capitalized or the lower-case key.
         */
        private set

    @SerializedName("CallId", alternate = ["callId"])
    var callId: Long? = null
        private set

    @SerializedName("ClientInfo", alternate = ["clientInfo"])
    var clientInfo: ParticipantInfoEntity? = null
        private set

    @SerializedName("Duration", alternate = ["duration"])
    var duration: String? = null
        private set

    @SerializedName("InterpreterInfo", alternate = ["interpreterInfo"])
    var interpreterInfo: ParticipantInfoEntity? = null
        private set

    @SerializedName("LanguageFromName", alternate = ["languageFromName"])
    var languageFromName: String? = null
        private set

    @SerializedName("LanguageToName", alternate = ["languageToName"])
    var languageToName: String? = null
        private set

    @SerializedName("ServiceTypeName", alternate = ["serviceTypeName"])
    var serviceTypeName: String? = null
        private set

}
