/*
 * Holds the details shown for a found interpreter and carries them through an Android Parcel.
 * writeToParcel writes the six properties in declaration order, and the Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class CallInterpreterFoundState(
    val interpreterCompany: String,
    val interpreterImageKey: String?,
    val interpreterName: String,
    val interpreterRating: Float,
    val languagesText: String,
    val serviceTypeText: String
) : Parcelable {
    /**
     * Reads must mirror the order used by writeToParcel. Only interpreterImageKey may come back
     * null; any other null string fails the !! with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(interpreterCompany)
        parcel.writeString(interpreterImageKey)
        parcel.writeString(interpreterName)
        parcel.writeFloat(interpreterRating)
        parcel.writeString(languagesText)
        parcel.writeString(serviceTypeText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallInterpreterFoundState> {
        override fun createFromParcel(parcel: Parcel): CallInterpreterFoundState {
            return CallInterpreterFoundState(parcel)
        }

        override fun newArray(size: Int): Array<CallInterpreterFoundState?> {
            return arrayOfNulls(size)
        }
    }
}
