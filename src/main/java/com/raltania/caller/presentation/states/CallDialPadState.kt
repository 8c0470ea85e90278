/*
 * Carries the dial pad's call id, call-button flag, country list, selected country and typed
 * number, and writes them to a Parcel. createFromParcel must read exactly the sequence
 * writeToParcel writes.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.caller.domain.dto.Country

data class CallDialPadState(
    val callId: Long,
    val callButtonEnabled: Boolean = false,
    val countries: List<Country>,
    val selectedCountry: Country?,
    val phoneNumber: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(callId)
        // The Boolean goes in as an int, 1 for true and 0 for false, and createFromParcel treats
        // any non-zero value as true.
        parcel.writeInt(if (callButtonEnabled) 1 else 0)
        // The count comes before the countries so the reader knows how many Serializable records
        // to take: three countries write 3, then three records.
        parcel.writeInt(countries.size)
        countries.forEach { parcel.writeSerializable(it) }
        parcel.writeSerializable(selectedCountry)
        parcel.writeString(phoneNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallDialPadState> {
        override fun createFromParcel(parcel: Parcel): CallDialPadState {
            return CallDialPadState(
                parcel.readLong(),
                parcel.readInt() != 0,
                mutableListOf<Country>().apply {
                    // A count of zero yields an empty list.
                    repeat(parcel.readInt()) {
                        add(parcel.readSerializable() as Country)
                    }
                },
                parcel.readSerializable() as Country?,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CallDialPadState?> {
            return arrayOfNulls(size)
        }
    }
}
