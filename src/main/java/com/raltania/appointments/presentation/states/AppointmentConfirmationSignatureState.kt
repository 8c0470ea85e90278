/*
 * Holds the UI state of the appointment signature confirmation screen and writes it to and reads
 * it back from a Parcel by hand. writeToParcel and the Parcel constructor must handle the fields
 * in exactly the same order. Booleans are stored as the ints 1 or 0, the list as its size followed
 * by its entries, and signature entries through Java serialization. CREATOR lets Android rebuild
 * the state from a Parcel, for example when saved state is restored.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.appointments.domain.dto.AppointmentSignatureRequired

data class AppointmentConfirmationSignatureState(
    val isVisible: Boolean = false,
    val appointmentId: Long = 0,
    val company: String = "",
    val companyImageKey: String? = null,
    val signatureRequiredTitleText: String = "",
    val prevText: String = "",
    val nextText: String = "",
    val appointmentUniqueIdText: String = "",
    val todayDateText: String = "",
    val signatureRequired: AppointmentSignatureRequired? = null,
    val signaturesRequired: List<AppointmentSignatureRequired> = listOf(),
    val signatureEntered: Boolean = false,
    val loadingIsVisible: Boolean = false
) : Parcelable {

    /**
     * The non-null string fields use !! because writeToParcel writes them from non-null
     * properties; reading a Parcel laid out any other way can throw here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as AppointmentSignatureRequired?,
        // Size prefix followed by that many serialized entries
        mutableListOf<AppointmentSignatureRequired>().apply {
            // The count is read once before the loop starts, so for a list of 2 the code reads one
            // int and then two serialized entries.
            for (i in 0 until parcel.readInt()) {
                add(parcel.readSerializable() as AppointmentSignatureRequired)
            }
        },
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeLong(appointmentId)
        parcel.writeString(company)
        parcel.writeString(companyImageKey)
        parcel.writeString(signatureRequiredTitleText)
        parcel.writeString(prevText)
        parcel.writeString(nextText)
        parcel.writeString(appointmentUniqueIdText)
        parcel.writeString(todayDateText)
        parcel.writeSerializable(signatureRequired)
        // The size goes first so the reader knows how many entries follow; an empty list writes
        // only 0.
        parcel.writeInt(signaturesRequired.size)
        signaturesRequired.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(if (signatureEntered) 1 else 0)
        parcel.writeInt(if (loadingIsVisible) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentConfirmationSignatureState> {
            override fun createFromParcel(parcel: Parcel): AppointmentConfirmationSignatureState {
                return AppointmentConfirmationSignatureState(parcel)
            }

            override fun newArray(size: Int): Array<AppointmentConfirmationSignatureState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
