/*
 * One third-party dial participant, nested under ThirdPartyDial in the shared call fields and
 * filled by Gson from PascalCase keys. Its active, anonymous, muted, removed and limit-reached
 * flags are each a nullable Boolean, so code reading them has to treat null apart from false.
 */
package com.raltania.caller.data.api.dto.entities

import com.google.gson.annotations.SerializedName

internal class ThirdPartyDialEntity {
    @SerializedName("CallId")
    val callId: Long? = null

    @SerializedName("Identity")
    val identity: String? = null

    @SerializedName("IsActive")
    val isActive: Boolean? = null

    @SerializedName("IsAnonymous")
    val isAnonymous: Boolean? = null

    @SerializedName("IsLimitReached")
    val isLimitReached: Boolean? = null

    @SerializedName("IsMuted")
    val isMuted: Boolean? = null

    @SerializedName("Name")
    val name: String? = null

    @SerializedName("Number")
    val number: String? = null

    @SerializedName("ParticipantId")
    val participantId: Long? = null

    @SerializedName("StatusId")
    val statusId: Int? = null

    @SerializedName("TimePassed")
    val timePassed: Long? = null

    @SerializedName("WasRemoved")
    val wasRemoved: Boolean? = null

}
