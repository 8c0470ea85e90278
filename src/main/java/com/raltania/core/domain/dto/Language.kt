/*
 * A language list entry that can be passed through Android parcels. writeToParcel writes id, code,
 * enabled and the four names in one order, and CREATOR reads them back in exactly that order, so
 * any field change must be made in both places.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable

import com.raltania.core.presentation.list.ListItem

data class Language(
    override val id: Long,
    val code: String,
    val enabled: Boolean,
    val englishName: String,
    val localizedName: String,
    val name: String,
    val nativeName: String
) : ListItem, Parcelable {
    override fun describeContents() = 0

    /**
     * Field order here must match the constructor arguments read in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(code)
        // Parcel has no Boolean write here, so enabled is stored as 1 or 0 and read back as
        // nonzero.
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeString(englishName)
        dest.writeString(localizedName)
        dest.writeString(name)
        dest.writeString(nativeName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Language> {
            // Every string read uses !!, so a null string in the parcel throws instead of building
            // a Language.
            override fun createFromParcel(parcel: Parcel) =
                Language(
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Language?> = arrayOfNulls(size)
        }
    }
}
