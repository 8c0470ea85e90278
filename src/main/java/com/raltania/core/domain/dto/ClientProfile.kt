/*
 * Holds a client's profile and flattens it to and from an Android Parcel so it can be passed
 * between components. writeToParcel and the private Parcel constructor must handle the fields in
 * exactly the same order, because a Parcel is read back sequentially and has no field names. Each
 * nullable nested object is preceded by an int flag, 1 when present and 0 when absent, so the
 * reader knows whether to unparcel it.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable

data class ClientProfile(
    val defaultServiceType: ServiceType?,
    val nativeLanguage: Language?,
    val subscriptionsEnabled: Boolean,
    val masterCompanyName: String,
    override val email: String,
    override val firstName: String,
    override val imageKey: String?,
    override val lastName: String,
    override val membership: Membership,
    override val phoneHome: String?,
    override val phoneMobile: String?,
    override val userAccountId: Long
) : Profile, Parcelable {

    /**
     * Reads fields in writeToParcel's order; a 0 flag yields null without consuming further data,
     * and the !! on required strings throws if a null was written there.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().let { v ->
            if (v == 0) null else ServiceType.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt().let { v ->
            if (v == 0) null else Language.CREATOR.createFromParcel(parcel)
        },
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        Membership.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readLong()
    )

    /**
     * Membership is written without a flag because it is non-null, so the reader always unparcels
     * it directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (defaultServiceType != null) {
            parcel.writeInt(1)
            defaultServiceType.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        if (nativeLanguage != null) {
            parcel.writeInt(1)
            nativeLanguage.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (subscriptionsEnabled) 1 else 0)
        parcel.writeString(masterCompanyName)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(imageKey)
        parcel.writeString(lastName)
        membership.writeToParcel(parcel, flags)
        parcel.writeString(phoneHome)
        parcel.writeString(phoneMobile)
        parcel.writeLong(userAccountId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when recreating a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ClientProfile> {
        override fun createFromParcel(parcel: Parcel): ClientProfile {
            return ClientProfile(parcel)
        }

        override fun newArray(size: Int): Array<ClientProfile?> {
            return arrayOfNulls(size)
        }
    }
}
