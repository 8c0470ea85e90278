/*
 * Participant profile, used for the interpreter and client info inside call details and for the
 * interpreter in redial info. Each key has a camelCase alternate, so Gson reads it whether the
 * server sends PascalCase or camelCase, while on output it writes only the PascalCase name.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal class ParticipantInfoEntity {

    @SerializedName(value = "CompanyName", alternate = ["companyName"])
    val companyName: String? = null

    @SerializedName(value = "DeviceId", alternate = ["deviceId"])
    val deviceId: String? = null

    @SerializedName(value = "FirstName", alternate = ["firstName"])
    val firstName: String? = null

    @SerializedName(value = "FullName", alternate = ["fullName"])
    val fullName: String? = null

    @SerializedName(value = "ImageKey", alternate = ["imageKey"])
    val imageKey: String? = null

    @SerializedName(value = "LastName", alternate = ["lastName"])
    val lastName: String? = null

    /**
     * If one payload holds both spellings of a key, Gson keeps the value that comes last.
     */
    @SerializedName(value = "Rating", alternate = ["rating"])
    val rating: Double? = null

    @SerializedName(value = "ReferralNumber", alternate = ["referralNumber"])
    val referralNumber: String? = null

    @SerializedName(value = "RequiredName", alternate = ["requiredName"])
    val requiredName: String? = null

    @SerializedName(value = "UserAccountId", alternate = ["userAccountId"])
    val userAccountId: Long? = null
}
