/*
 * Marks the incoming-call loading state, which carries no data. It still writes one int, 1, which
 * createFromParcel reads and discards before returning a new instance.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

class CallIncomingLoadingState constructor() : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CallIncomingLoadingState> {
        override fun createFromParcel(parcel: Parcel): CallIncomingLoadingState {
            // This read keeps the parcel position in step with the int that writeToParcel wrote.
            parcel.readInt()
            return CallIncomingLoadingState()
        }

        override fun newArray(size: Int): Array<CallIncomingLoadingState?> {
            return arrayOfNulls(size)
        }

    }

}
