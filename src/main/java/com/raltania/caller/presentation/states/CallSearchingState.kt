/*
 * Holds two display strings and a visibility flag, and writes them to a Parcel in a fixed order.
 * createFromParcel reads them back in that same order, so both methods must change together.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class CallSearchingState(
        val languagesText: String,
        val serviceTypeText: String,
        val persistentRolloverIsVisible: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languagesText)
        parcel.writeString(serviceTypeText)
        // The flag is stored as 1 or 0, and reading it back treats any nonzero value as true.
        parcel.writeInt(if (persistentRolloverIsVisible) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CallSearchingState> {
        /**
         * Both strings are read with !!, so a parcel holding null for either text makes restoring
         * throw.
         */
        override fun createFromParcel(parcel: Parcel): CallSearchingState {
            return CallSearchingState(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CallSearchingState?> {
            return arrayOfNulls(size)
        }
    }
}
