/*
 * Bundles an optional RedialInfo with the text, progress value and visibility used to show redial
 * state, and can be sent through a Parcel. createEmpty gives the hidden, zero-progress starting
 * value.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable

class RedialInfoProgress(
    val redialInfo: RedialInfo?,
    val redialInfoText: String,
    val redialProgress: Int,
    val redialVisible: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with (parcel) {
            // The nested RedialInfo is written inline after a 1/0 presence marker. Reading it back
            // must use the RedialInfo(parcel) constructor, which consumes exactly the fields that
            // RedialInfo.writeToParcel writes.
            redialInfo?.let { writeInt(1); it.writeToParcel(this, flags) } ?: writeInt(0)
            writeString(redialInfoText)
            writeInt(redialProgress)
            writeInt(if (redialVisible) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedialInfoProgress> = object : Parcelable.Creator<RedialInfoProgress> {
            override fun createFromParcel(parcel: Parcel): RedialInfoProgress {
                return RedialInfoProgress(
                    redialInfo = if (parcel.readInt() == 0) null else RedialInfo(parcel),
                    redialInfoText = parcel.readString()!!,
                    redialProgress = parcel.readInt(),
                    redialVisible = parcel.readInt() != 0,
                )
            }

            override fun newArray(size: Int): Array<RedialInfoProgress?> = arrayOfNulls(size)
        }

        fun createEmpty(): RedialInfoProgress {
            return RedialInfoProgress(
                redialInfo = null,
                redialInfoText = "",
                redialProgress = 0,
                redialVisible = false
            )
        }
    }
}
