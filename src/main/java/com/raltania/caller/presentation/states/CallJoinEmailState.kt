/*
 * Holds a call's email form, with recipient, subject and body each paired with an optional error
 * message, and moves it through a Parcel field by field in declaration order.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

/**
 * email starts empty and every error starts null, so a new form needs only callId, subject and
 * body.
 */
data class CallJoinEmailState(
    val callId: Long,
    val email: String = "",
    val emailError: String? = null,
    val subject: String,
    val subjectError: String? = null,
    val body: String,
    val bodyError: String? = null
) : Parcelable {
    /**
     * Reads in the order used by writeToParcel. Error strings may be null, but a null email,
     * subject or body fails the !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(callId)
        parcel.writeString(email)
        parcel.writeString(emailError)
        parcel.writeString(subject)
        parcel.writeString(subjectError)
        parcel.writeString(body)
        parcel.writeString(bodyError)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallJoinEmailState> {
        override fun createFromParcel(parcel: Parcel): CallJoinEmailState {
            return CallJoinEmailState(parcel)
        }

        override fun newArray(size: Int): Array<CallJoinEmailState?> {
            return arrayOfNulls(size)
        }
    }
}
