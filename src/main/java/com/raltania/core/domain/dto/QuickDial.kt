/*
 * Describes a quick-dial entry for a company account and a pair of languages, with audio and video
 * permissions and an optional service type. It is parcelled field by field, and the nested
 * Language and ServiceType are written inline by their own writers. createFromParcel must read
 * fields in exactly the order writeToParcel writes them.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem

data class QuickDial(
        val audioAllowed: Boolean,
        val companyAccountId: Long,
        val language1: Language,
        val language2: Language,
        val languagesText: String,
        val serviceType: ServiceType?,
        val videoAllowed: Boolean
) : ListItem, Parcelable {

    /**
     * Joins companyAccountId, language1's id and the string form of language2 with underscores.
     */
    override val id: String
        get() = "${companyAccountId}_${language1.id}_${language2}"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are stored as ints, 1 for true and 0 for false, and reading treats any non-zero
        // value as true.
        dest.writeInt(if (audioAllowed) {
            1
        } else {
            0
        })
        dest.writeLong(companyAccountId)
        language1.writeToParcel(dest, flags)
        language2.writeToParcel(dest, flags)
        dest.writeString(languagesText)
        // A 0 or 1 marker comes before the optional service type, so the reader knows whether a
        // ServiceType record follows.
        if (serviceType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            serviceType.writeToParcel(dest, flags)
        }
        dest.writeInt(if (videoAllowed) {
            1
        } else {
            0
        })
    }

    companion object CREATOR : Parcelable.Creator<QuickDial> {

        override fun createFromParcel(parcel: Parcel): QuickDial {
            return QuickDial(
                    audioAllowed = parcel.readInt() != 0,
                    companyAccountId = parcel.readLong(),
                    language1 = Language.CREATOR.createFromParcel(parcel),
                    language2 = Language.CREATOR.createFromParcel(parcel),
                    languagesText = parcel.readString()!!,
                    serviceType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ServiceType.CREATOR.createFromParcel(parcel)
                    },
                    videoAllowed = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<QuickDial?> {
            return arrayOfNulls(size)
        }
    }
}
