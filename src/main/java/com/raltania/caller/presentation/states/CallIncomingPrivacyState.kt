/*
 * Holds the progress value for the incoming-call privacy state, defaulting to 1, and stores it in
 * a Parcel as its single int.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class CallIncomingPrivacyState constructor(
    val progress: Int = 1,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(progress)
    }

    companion object CREATOR : Parcelable.Creator<CallIncomingPrivacyState> {
        override fun createFromParcel(parcel: Parcel): CallIncomingPrivacyState {
            // Reads back the one int that writeToParcel wrote, so a state with progress 3 is
            // rebuilt with 3 rather than the default.
            return CallIncomingPrivacyState(parcel.readInt())
        }

        override fun newArray(size: Int): Array<CallIncomingPrivacyState?> {
            return arrayOfNulls(size)
        }


    }

}
