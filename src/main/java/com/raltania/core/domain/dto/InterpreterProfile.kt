/*
 * Holds an interpreter's profile data and makes it Parcelable by writing each field in a fixed
 * order that CREATOR reads back in the same order. Nullable Booleans are written as a presence int
 * followed by a value int. Gender goes through Java serialization, and deviceType is written by
 * enum name. Membership writes itself into the same parcel, in line with the other fields.
 * Changing, adding or reordering any field means editing writeToParcel and createFromParcel
 * together, or every later field is read from the wrong place.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable

data class InterpreterProfile(
    val businessName: String?,
    val deviceType: DeviceType,
    val forceOnline: Boolean?,
    val gender: Gender?,
    val isAudioAllowed: Boolean?,
    val isCallCenter: Boolean?,
    val overview: String?,
    val referralNumber: String?,
    override val email: String,
    override val firstName: String,
    override val imageKey: String?,
    override val lastName: String,
    override val membership: Membership,
    override val phoneHome: String?,
    override val phoneMobile: String?,
    override val userAccountId: Long
) : Profile {

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * The write order here must match the argument order read in CREATOR, one field at a time.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(businessName)
        // Written by name and read back with valueOf, which throws if no constant has that name.
        dest.writeString(deviceType.name)
        // Null is written as one int 0; true is written as 1 then 1, and false as 1 then 0.
        if (forceOnline == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (forceOnline) 1 else 0)
        }
        dest.writeSerializable(gender)
        if (isAudioAllowed == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isAudioAllowed) 1 else 0)
        }
        if (isCallCenter == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (isCallCenter) 1 else 0)
        }
        dest.writeString(overview)
        dest.writeString(referralNumber)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(imageKey)
        dest.writeString(lastName)
        // Membership's fields go straight into this parcel between imageKey-related strings and
        // phoneHome, so its own read must use exactly what it wrote.
        membership.writeToParcel(dest, flags)
        dest.writeString(phoneHome)
        dest.writeString(phoneMobile)
        dest.writeLong(userAccountId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InterpreterProfile> {
            // Reads in write order; the !! reads throw if the email, first name, last name or
            // device type string is null.
            override fun createFromParcel(parcel: Parcel) =
                    InterpreterProfile(
                        parcel.readString(),
                        DeviceType.valueOf(parcel.readString()!!),
                        when (parcel.readInt()) {
                            // A presence int of 0 gives null; any other value makes it read one
                            // more int, where nonzero means true.
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        parcel.readSerializable() as Gender?,
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        when (parcel.readInt()) {
                            0 -> null
                            else -> parcel.readInt() != 0
                        },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString()!!,
                        Membership.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong()
                    )

            override fun newArray(size: Int): Array<InterpreterProfile?> = arrayOfNulls(size)
        }
    }
}
