/*
 * Maps an online flag to one of two statuses, each carrying a string resource for its title. The
 * statuses travel through a Parcel by constant name and are rebuilt with valueOf.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import com.raltania.core.R

enum class OnlineStatus(
        val isOnline: Boolean,
        @StringRes
        val titleRes: Int
) : Parcelable {

    ONLINE(true, R.string.online), OFFLINE(false, R.string.offline);

    override fun describeContents() = 0

    /**
     * Writes only the constant's name, so renaming a constant stops parcels written under the old
     * name from being read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineStatus> = object : Parcelable.Creator<OnlineStatus> {
            override fun createFromParcel(parcel: Parcel): OnlineStatus {
                // The !! throws if a null string is read here, and valueOf throws for a name that
                // matches no constant.
                val key = parcel.readString()!!
                return valueOf(key)
            }

            override fun newArray(size: Int): Array<OnlineStatus?> {
                return arrayOfNulls(size)
            }
        }

        fun getOnlineStatus(isOnline: Boolean): OnlineStatus {
            return if (isOnline) {
                ONLINE
            } else OFFLINE
        }
    }
}
