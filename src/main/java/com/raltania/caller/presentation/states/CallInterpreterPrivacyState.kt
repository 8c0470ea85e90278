/*
 * A Parcelable state with no properties, passed through a Parcel with CREATOR in the same way as
 * the other screen states.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

class CallInterpreterPrivacyState() : Parcelable {
    constructor(parcel: Parcel) : this() {
        // Consumes the one int that writeToParcel adds. The value is discarded, so the read only
        // keeps the parcel position aligned.
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallInterpreterPrivacyState> {
        override fun createFromParcel(parcel: Parcel): CallInterpreterPrivacyState {
            return CallInterpreterPrivacyState(parcel)
        }

        override fun newArray(size: Int): Array<CallInterpreterPrivacyState?> {
            return arrayOfNulls(size)
        }
    }
}
