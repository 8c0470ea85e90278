/*
 * Holds the appointment signatures shown in the uploads section, plus the section's visibility. It
 * parcels them as a count, then each signature as a Serializable, then the visibility flag.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.appointments.domain.dto.AppointmentSignature

data class AppointmentDetailUploadsState(
    val signatures: List<AppointmentSignature> = listOf(),
    val isVisible: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentDetailUploadsState> =
            object : Parcelable.Creator<AppointmentDetailUploadsState> {
                override fun createFromParcel(parcel: Parcel): AppointmentDetailUploadsState {
                    // The leading count decides how many Serializable reads follow. With size 0
                    // the loop is skipped, the list comes back empty, and the flag is read next.
                    val size: Int = parcel.readInt()
                    val list: MutableList<AppointmentSignature> = mutableListOf()
                    for (i in 0 until size) {
                        list.add(parcel.readSerializable() as AppointmentSignature)
                    }
                    val isVisible: Boolean = parcel.readInt() != 0
                    return AppointmentDetailUploadsState(list, isVisible)
                }

                override fun newArray(size: Int) = arrayOfNulls<AppointmentDetailUploadsState>(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count must come first so the reader knows where the list ends and the visibility
        // flag starts.
        parcel.writeInt(signatures.size)
        for (signature in signatures) {
            parcel.writeSerializable(signature)
        }
        parcel.writeInt(if (isVisible) 1 else 0)
    }
}
