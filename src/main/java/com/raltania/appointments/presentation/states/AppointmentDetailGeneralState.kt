/*
 * Holds the general detail section of an appointment: marker title, address, optional coordinates
 * and two display flags. It writes this state to a Parcel and reads it back. Each nullable
 * coordinate is preceded by a presence int, so the reader knows whether a double follows. The read
 * and write sides must keep the same field order.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class AppointmentDetailGeneralState(
    val isVisible: Boolean = false,
    val markerTitle: String = "",
    val address: String = "",
    val latitude: Double? = null,
    val longitude: Double? = null,
    val obfuscatedLocation: Boolean = false,
    val showMap: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentDetailGeneralState> =
            object : Parcelable.Creator<AppointmentDetailGeneralState> {
                override fun createFromParcel(parcel: Parcel) =
                    AppointmentDetailGeneralState(
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<AppointmentDetailGeneralState>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeString(markerTitle)
        parcel.writeString(address)
        // For null, only the 0 flag is written, which keeps the stream aligned. Writing a double
        // anyway would shift every later read by one value.
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        parcel.writeInt(if (obfuscatedLocation) 1 else 0)
        parcel.writeInt(if (showMap) 1 else 0)
    }
}
