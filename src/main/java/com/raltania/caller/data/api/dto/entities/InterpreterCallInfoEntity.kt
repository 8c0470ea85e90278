/*
 * Interpreter-side call details: adds to the shared call fields the client's participant info,
 * device ids, and flat language, company and service fields. Where the client entity nests
 * LanguageEntity and ServiceTypeEntity objects, this one carries each as a separate id and name
 * pair, so both are read from flat JSON keys.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal class InterpreterCallInfoEntity : CallInfoEntity() {

    @SerializedName("CanChat")
    val canChat: Boolean? = null

    @SerializedName("ClientDeviceId")
    val clientDeviceId: String? = null

    @SerializedName("ClientInfo")
    val clientInfo: ParticipantInfoEntity? = null

    @SerializedName("InterpreterDeviceId")
    val interpreterDeviceId: String? = null

    @SerializedName("LanguageFromId")
    val languageFromId: Long? = null

    @SerializedName("LanguageFromName")
    val languageFromName: String? = null

    @SerializedName("LanguageToId")
    val languageToId: Long? = null

    @SerializedName("LanguageToName")
    val languageToName: String? = null

    @SerializedName("MasterCompanyId")
    val masterCompanyId: Long? = null

    @SerializedName("MasterCompanyName")
    val masterCompanyName: String? = null

    @SerializedName("ServiceTypeId")
    val serviceTypeId: Long? = null

    @SerializedName("ServiceTypeName")
    val serviceTypeName: String? = null

    @SerializedName("TracksAdded")
    val tracksAdded: Boolean? = null
}
