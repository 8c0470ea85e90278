/*
 * Shared call fields that Gson fills from PascalCase JSON keys via @SerializedName. Being
 * abstract, it is only built as a subclass; Gson also reads superclass fields, so each subclass
 * gets these keys plus its own. Every property is nullable with a null default, so a missing key
 * and an explicit null both read as null.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal abstract class CallInfoEntity {
    @SerializedName("AccountUniqueId")
    val accountUniqueId: String? = null

    @SerializedName("CallCompletedSuccessfully")
    val callCompletedSuccessfully: Boolean? = null

    @SerializedName("CallId")
    val callId: Long? = null

    /**
     * Duration is typed as text beside DurationString, unlike TimePassed and Timeout, which are
     * read as Long values.
     */
    @SerializedName("Duration")
    val duration: String? = null

    @SerializedName("DurationString")
    val durationString: String? = null

    @SerializedName("IsCurrentDeviceCall")
    val isCurrentDeviceCall: Boolean? = null

    @SerializedName("IsGSM")
    val isGSM: Boolean? = null

    @SerializedName("IsScheduledCall")
    val isScheduledCall: Boolean? = null

    @SerializedName("IsThirdPartyParticipantsLimitReached")
    val isThirdPartyParticipantsLimitReached: Boolean? = null

    @SerializedName("IsVideo")
    val isVideo: Boolean? = null

    @SerializedName("ThirdPartyDial")
    val thirdPartyDial: ThirdPartyDialEntity? = null

    @SerializedName("ThirdPartyDialingEnabled")
    val thirdPartyDialingEnabled: Boolean? = null

    @SerializedName("TimeConnected")
    val timeConnected: String? = null

    @SerializedName("TimePassed")
    val timePassed: Long? = null

    @SerializedName("Timeout")
    val timeout: Long? = null

    @SerializedName("TwilioAccessToken")
    val twilioAccessToken: String? = null

    @SerializedName("VideoRoomId")
    val videoRoomId: String? = null
}
