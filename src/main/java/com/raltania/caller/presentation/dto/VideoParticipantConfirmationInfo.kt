/*
 * Holds a list item id and an information text, flattened into a Parcel as a long followed by a
 * string and read back in that same order.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable

import com.raltania.core.presentation.list.ListItem

data class VideoParticipantConfirmationInfo(
    override val id: Long,
    val information: String,
) : ListItem, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoParticipantConfirmationInfo> =
            object : Parcelable.Creator<VideoParticipantConfirmationInfo> {
                override fun createFromParcel(parcel: Parcel): VideoParticipantConfirmationInfo {
                    // The long is read before the string to match writeToParcel; the `!!` throws
                    // NullPointerException if the information slot holds null.
                    return VideoParticipantConfirmationInfo(parcel.readLong(), parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<VideoParticipantConfirmationInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(information)
    }
}
