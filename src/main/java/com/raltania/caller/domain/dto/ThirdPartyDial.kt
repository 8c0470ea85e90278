/*
 * Describes one third-party dial request on a call and offers status predicates that classify it.
 * It is Parcelable, with a secondary constructor that reads fields in the same order writeToParcel
 * writes them. Booleans travel as the ints 1 and 0, the status as its enum name, and the received
 * time as a serialized Date.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

class ThirdPartyDial(
    val callId: Long,
    val identity: String,
    val isActive: Boolean,
    val isAnonymous: Boolean,
    val isLimitReached: Boolean,
    val isMuted: Boolean,
    val name: String,
    val number: String?,
    val participantId: Long,
    val thirdPartyDialStatus: ThirdPartyDialStatus,
    val timeDateReceived: Date,
    val timePassed: Long,
    val wasRemoved: Boolean
) : Parcelable {

    fun isRequested() = isActive && thirdPartyDialStatus == ThirdPartyDialStatus.REQUESTED
    /**
     * True only for an inactive dial that is flagged as removed or has status REMOVED. For
     * example, isActive false, wasRemoved false and status REMOVED gives true, but isActive true
     * gives false whatever the other two values are.
     */
    fun isRemovedByModerator() = !isActive && (wasRemoved || thirdPartyDialStatus == ThirdPartyDialStatus.REMOVED)
    /**
     * Narrows isRequested to anonymous dials, so every confirmation is also a requested dial.
     */
    fun isConfirmation() = isActive && isAnonymous && thirdPartyDialStatus == ThirdPartyDialStatus.REQUESTED

    constructor(parcel: Parcel) : this(
        callId = parcel.readLong(),
        identity = parcel.readString()!!,
        isActive = parcel.readInt() != 0,
        isAnonymous = parcel.readInt() != 0,
        isLimitReached = parcel.readInt() != 0,
        isMuted = parcel.readInt() != 0,
        name = parcel.readString()!!,
        number = parcel.readString(),
        participantId = parcel.readLong(),
        thirdPartyDialStatus = ThirdPartyDialStatus.valueOf(parcel.readString()!!),
        timeDateReceived = parcel.readSerializable() as Date,
        timePassed = parcel.readLong(),
        wasRemoved = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(callId)
            writeString(identity)
            writeInt(if (isActive) 1 else 0)
            writeInt(if (isAnonymous) 1 else 0)
            writeInt(if (isLimitReached) 1 else 0)
            writeInt(if (isMuted) 1 else 0)
            writeString(name)
            writeString(number)
            writeLong(participantId)
            writeString(thirdPartyDialStatus.name)
            writeSerializable(timeDateReceived)
            writeLong(timePassed)
            writeInt(if (wasRemoved) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0
    companion object CREATOR : Parcelable.Creator<ThirdPartyDial> {
        override fun createFromParcel(parcel: Parcel): ThirdPartyDial = ThirdPartyDial(parcel)
        override fun newArray(size: Int): Array<ThirdPartyDial?> = arrayOfNulls(size)
    }
}
