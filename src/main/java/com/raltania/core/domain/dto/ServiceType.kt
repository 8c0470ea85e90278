/*
 * Holds a service type's id, code and name for use in lists, and parcels them as one long followed
 * by two strings.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem

data class ServiceType(
    override val id: Long,
    val code: String,
    val name: String
) : ListItem, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * QuickDial places this output inline in its own parcel, so the write order here must keep
     * matching createFromParcel below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(code)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ServiceType> {

        /**
         * Reads id, code and name in the order they were written, and the !! throws if either
         * string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): ServiceType {
            return ServiceType(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ServiceType?> {
            return arrayOfNulls(size)
        }
    }
}
