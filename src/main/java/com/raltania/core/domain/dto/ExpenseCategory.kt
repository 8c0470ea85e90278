/*
 * Represents an expense category as a list item that can be passed through an Android Parcel.
 * Default values allow construction with no arguments.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem

data class ExpenseCategory(override val id: Long = 0L, val distanceCalculated: Boolean = false, val enabled: Boolean = false,
                           val name: String = "", val priority: Int? = null) : ListItem, Parcelable {

    /**
     * True only for the category whose id equals TRAVEL_TIME_ID, which is 10.
     */
    val isTravelTime: Boolean
        get() = id == TRAVEL_TIME_ID

    /**
     * Reads fields in writeToParcel's order; priority is preceded by a presence flag, so 5 is
     * stored as 1 then 5 and null as a single 0.
     */
    private constructor(source: Parcel) : this(
        source.readLong(),
        source.readInt() != 0,
        source.readInt() != 0,
        source.readString()!!,
        if (source.readInt() == 0) null else source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeInt((if (distanceCalculated) 1 else 0))
        dest.writeInt((if (enabled) 1 else 0))
        dest.writeString(name)
        if (priority == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(priority)
        }
    }

    override fun describeContents() = 0

    companion object {

        const val TRAVEL_TIME_ID = 10L

        @JvmField
        val CREATOR: Parcelable.Creator<ExpenseCategory> = object : Parcelable.Creator<ExpenseCategory> {
            override fun createFromParcel(source: Parcel): ExpenseCategory = ExpenseCategory(source)
            override fun newArray(size: Int): Array<ExpenseCategory?> = arrayOfNulls(size)
        }
    }

}
