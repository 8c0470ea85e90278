/*
 * Models the outcome of a third-party login as either a success or an error. A success holds a
 * token, a refresh token and an account id; an error holds a message. Each subclass parcels only
 * its own fields and has its own CREATOR, and the sealed parent defines none, so a receiver must
 * unparcel with the concrete subclass's creator.
 */
package com.raltania.auth.domain.data

import android.os.Parcel
import android.os.Parcelable

sealed class ThirdPartyLoginResult : Parcelable {
    class Success(
        val token: String,
        val refreshToken: String,
        val userAccountId: Long
    ) : ThirdPartyLoginResult() {
        /**
         * Reads fields in the same order writeToParcel writes them: token, refresh token, then id.
         * Changing one order without the other mixes up the values.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readLong()
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(token)
            out.writeString(refreshToken)
            out.writeLong(userAccountId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                override fun createFromParcel(parcel: Parcel) = Success(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Success?>(size)
            }
        }

    }

    class Error(
        val error: String
    ) : ThirdPartyLoginResult() {
        /**
         * A null string in the parcel makes the !! throw a NullPointerException instead of
         * building an Error.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!
        )

        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(error)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = object : Parcelable.Creator<Error> {
                override fun createFromParcel(parcel: Parcel) = Error(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Error?>(size)
            }
        }
    }
}
