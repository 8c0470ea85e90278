/*
 * A Parcelable screen state that carries no data; it writes one int and reads it back, so each
 * parcel entry it writes has a matching read.
 */
package com.raltania.core.presentation.states

import android.os.Parcel
import android.os.Parcelable

class StateEmpty() : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<StateEmpty> {
        override fun createFromParcel(parcel: Parcel): StateEmpty = StateEmpty().apply {
            parcel.readInt()
        }

        override fun newArray(size: Int): Array<StateEmpty?> = arrayOfNulls(size)
    }
}
