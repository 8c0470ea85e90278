/*
 * Lists audio and video call directions and makes them Parcelable by writing each constant's name.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable

enum class CallType : Parcelable {
    INCOMING_AUDIO_CALL,
    INCOMING_VIDEO_CALL,
    OUTGOING_AUDIO_CALL,
    OUTGOING_VIDEO_CALL;

    override fun writeToParcel(parcel: Parcel, flags: Int): Unit =
        parcel.writeString(this.name)

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CallType> {
            // Reads the name back with valueOf: a null string throws at !!, and an unknown name
            // throws IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): CallType = valueOf(parcel.readString()!!)

            override fun newArray(i: Int): Array<CallType?> = arrayOfNulls(i)
        }

        /**
         * Only VIDEO gives a video call; null or any other communication type falls back to an
         * outgoing audio call.
         */
        fun getOutgoingCallType(communicationType: CommunicationType?): CallType {
            return if (communicationType == CommunicationType.VIDEO) {
                OUTGOING_VIDEO_CALL
            } else {
                OUTGOING_AUDIO_CALL
            }
        }
    }
}
