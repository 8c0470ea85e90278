/*
 * Company account membership that shows in lists, keyed by its company account id, and is sent
 * between Android components through a hand-written Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order and encodings, and CREATOR delegates to that
 * constructor.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem

data class Membership(
    val callRecordingType: CallRecordingType,
    val companyAccountId: Long,
    val companyAccountName: String,
    val companyImageKey: String?,
    val displayCompanyAccountName: String,
    val isDefault: Boolean,
    val masterCompanyAccountId: Long?,
    val masterCompanyAccountName: String?,
    val masterCompanyImageKey: String?,
    val isForwardToGsmAllowed: Boolean
) : Parcelable, ListItem {

    override val id: Long = companyAccountId

    /**
     * Uses the display name when the account has a master account, otherwise the plain company
     * account name.
     */
    val fullCompanyAccountName: String
        get() =
            if (masterCompanyAccountId != null) {
                displayCompanyAccountName
            } else {
                companyAccountName
            }

    /**
     * Reads fields in exactly the writeToParcel order; the enum is restored from its name, so a
     * missing or unknown name throws.
     */
    constructor(source: Parcel): this(
        CallRecordingType.valueOf(source.readString()!!),
        source.readLong(),
        source.readString()!!,
        source.readString(),
        source.readString()!!,
        source.readInt() != 0,
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readString(),
        source.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(callRecordingType.name)
            writeLong(companyAccountId)
            writeString(companyAccountName)
            writeString(companyImageKey)
            writeString(displayCompanyAccountName)
            writeInt(if (isDefault) 1 else 0)
            // A 0/1 marker comes before the optional master id so the reader knows whether a long
            // follows; for example, null writes just 0, while 42 writes 1 then 42.
            if (masterCompanyAccountId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(masterCompanyAccountId)
            }
            writeString(masterCompanyAccountName)
            writeString(masterCompanyImageKey)
            writeInt(if (isForwardToGsmAllowed) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Membership> = object : Parcelable.Creator<Membership> {
            override fun createFromParcel(source: Parcel): Membership {
                return Membership(
                    source
                )
            }

            override fun newArray(size: Int): Array<Membership?> {
                return arrayOfNulls(size)
            }
        }
    }
}
