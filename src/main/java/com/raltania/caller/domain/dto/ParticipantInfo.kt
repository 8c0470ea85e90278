/*
 * Describes one call participant and makes it Parcelable, so it can travel on its own or nested
 * inside another parcel such as IncomingCallDto. Fields are written and read in the same fixed
 * order. Nullable strings go through writeString directly, while the nullable numbers rating and
 * userAccountId are each preceded by an int marker.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable

class ParticipantInfo(
    val companyName: String?,
    val deviceId: String?,
    val firstName: String,
    val fullName: String,
    val imageKey: String?,
    val lastName: String,
    val rating: Double?,
    val requiredName: String?,
    val referralNumber: String?,
    val userAccountId: Long?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(companyName)
        parcel.writeString(deviceId)
        parcel.writeString(firstName)
        parcel.writeString(fullName)
        parcel.writeString(imageKey)
        parcel.writeString(lastName)
        // A 0 marker means null and 1 means a value follows, which createFromParcel checks first;
        // for rating = 4.5 the parcel holds 1 then 4.5, and for null it holds only 0.
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rating)
        }
        parcel.writeString(requiredName)
        parcel.writeString(referralNumber)
        if (userAccountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(userAccountId)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParticipantInfo> {
        /**
         * firstName, fullName and lastName are read with !!, so a parcel holding null for any of
         * them throws instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): ParticipantInfo = ParticipantInfo(
            companyName = parcel.readString(),
            deviceId = parcel.readString(),
            firstName = parcel.readString()!!,
            fullName = parcel.readString()!!,
            imageKey = parcel.readString(),
            lastName = parcel.readString()!!,
            rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
            requiredName = parcel.readString(),
            referralNumber = parcel.readString(),
            userAccountId = if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int): Array<ParticipantInfo?> = arrayOfNulls(size)
    }
}
