/*
 * Holds the client details shown when a call is connected on another device, and writes them to
 * and rebuilds them from an Android Parcel. writeToParcel and CREATOR must agree on the order of
 * the five strings.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class CallConnectedOnAnotherDeviceState constructor(
    val clientCompany: String,
    val clientImageKey: String?,
    val clientName: String,
    val languagesText: String,
    val serviceTypeText: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientCompany)
        dest.writeString(clientImageKey)
        dest.writeString(clientName)
        dest.writeString(languagesText)
        dest.writeString(serviceTypeText)
    }

    companion object CREATOR : Parcelable.Creator<CallConnectedOnAnotherDeviceState> {
        override fun createFromParcel(parcel: Parcel): CallConnectedOnAnotherDeviceState {
            // Reads the five strings back in the same order writeToParcel wrote them. Only
            // clientImageKey may come back null; a null for any other field makes its !! throw.
            return CallConnectedOnAnotherDeviceState(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallConnectedOnAnotherDeviceState?> {
            return arrayOfNulls(size)
        }

    }

}
