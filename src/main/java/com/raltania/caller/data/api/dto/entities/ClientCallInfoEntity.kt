/*
 * Client-side call details: extends the shared call fields with interpreter, language, redial and
 * service data that Gson reads from the same JSON object. Nested objects such as InterpreterInfo
 * and RedialInfo become their own entity types, so one response fills the whole tree, and any
 * absent branch stays null.
 */
package com.raltania.caller.data.api.dto.entities

import com.raltania.core.data.api.dto.entities.LanguageEntity
import com.raltania.core.data.api.dto.entities.ServiceTypeEntity
import com.google.gson.annotations.SerializedName

internal class ClientCallInfoEntity : CallInfoEntity() {
    @SerializedName("ClientCompanyAccountId")
    val clientCompanyAccountId: Long? = null

    @SerializedName("GenderId")
    val genderId: Int? = null

    @SerializedName("InterpreterAccountId")
    val interpreterAccountId: Long? = null

    @SerializedName("InterpreterInfo")
    val interpreterInfo: ParticipantInfoEntity? = null

    @SerializedName("IsIvr")
    val isIvr: Boolean? = null

    @SerializedName("IsRedialRefused")
    val isRedialRefused: Boolean? = null

    @SerializedName("LanguageFrom")
    val languageFrom: LanguageEntity? = null

    @SerializedName("LanguageTo")
    val languageTo: LanguageEntity? = null

    @SerializedName("RedialInfo")
    val redialInfo: RedialInfoEntity? = null

    @SerializedName("ServiceType")
    val serviceType: ServiceTypeEntity? = null

    /**
     * VRIRolloverTimeout is a Long like the inherited Timeout, but it is read from its own
     * separate key.
     */
    @SerializedName("VRIRolloverTimeout") val vriRolloverTimeout: Long? = null
}
