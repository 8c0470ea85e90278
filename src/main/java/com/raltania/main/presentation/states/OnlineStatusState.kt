/*
 * Holds the online-status view state as a Parcelable value, with isLoading defaulting to false
 * when the state is built in code.
 */
package com.raltania.main.presentation.states

import android.os.Parcel
import android.os.Parcelable

data class OnlineStatusState(
    val isLoading: Boolean = false,
    val isOnline: Boolean,
    val onlineStatusLabelText: String,
    val onlineStatusText: String
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: two booleans encoded as 0/1
     * ints, then the label text and the status text. Changing the order on one side without the
     * other swaps values on restore.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeString(onlineStatusLabelText)
        parcel.writeString(onlineStatusText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineStatusState> = object : Parcelable.Creator<OnlineStatusState> {
            override fun createFromParcel(parcel: Parcel): OnlineStatusState {
                return OnlineStatusState(parcel)
            }

            override fun newArray(size: Int): Array<OnlineStatusState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
