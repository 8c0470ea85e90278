/*
 * Holds the values shown when confirming an appointment's time, and flattens them into an Android
 * Parcel so the state can be saved and restored. writeToParcel and the CREATOR's createFromParcel
 * must handle all eleven fields in the same order and with the same encoding. Adding, removing or
 * reordering a field therefore means changing both sides together.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class AppointmentConfirmationTimeState(
    val isVisible: Boolean = false,
    val appointmentId: Long = 0,
    val companyImageKey: String? = null,
    val company: String = "",
    val startTime: Date = Date(),
    val endTime: Date = Date(),
    val startDateText: String = "",
    val startTimeText: String = "",
    val endDateText: String = "",
    val endTimeText: String = "",
    val loadingIsVisible: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentConfirmationTimeState> =
            object : Parcelable.Creator<AppointmentConfirmationTimeState> {
                // Reads the fields in exactly the order writeToParcel writes them. The non-null
                // string fields use !!, so a null in those positions throws, while companyImageKey
                // may come back as null.
                override fun createFromParcel(parcel: Parcel) =
                    AppointmentConfirmationTimeState(
                        parcel.readInt() != 0,
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readSerializable() as Date,
                        parcel.readSerializable() as Date,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )

                override fun newArray(size: Int) = arrayOfNulls<AppointmentConfirmationTimeState>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as an int, 1 for true and 0 for false, and on read any nonzero
        // value counts as true.
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeLong(appointmentId)
        parcel.writeString(companyImageKey)
        parcel.writeString(company)
        // Dates are written as Serializable objects and cast back to Date on read, so both sides
        // must agree on these two slots.
        parcel.writeSerializable(startTime)
        parcel.writeSerializable(endTime)
        parcel.writeString(startDateText)
        parcel.writeString(startTimeText)
        parcel.writeString(endDateText)
        parcel.writeString(endTimeText)
        parcel.writeInt(if (loadingIsVisible) 1 else 0)
    }
}
