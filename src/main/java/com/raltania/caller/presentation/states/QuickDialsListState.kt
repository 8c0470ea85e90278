/*
 * Holds the quick-dial list screen state: loading and refresh flags, the dials themselves, and an
 * image and title for a state view, and writes them to a Parcel in declaration order. The list is
 * written as a count followed by each item, and createFromParcel reads the count and then exactly
 * that many items.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.R
import com.raltania.core.domain.dto.QuickDial

data class QuickDialsListState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val quickDials: List<QuickDial> = emptyList(),
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (isRefreshing) 1 else 0)
        // The count prefix tells the reader how many items follow. Three dials write 3 and then
        // three parcelables, and an empty list writes only 0 and reads back as an empty list.
        parcel.writeInt(quickDials.size)
        for (item in quickDials) {
            parcel.writeParcelable(item, flags)
        }
        parcel.writeInt(if (stateViewIsVisible) 1 else 0)
        // The drawable is stored as its raw resource id int and is read back as the same int.
        parcel.writeInt(stateViewImageRes)
        parcel.writeString(stateViewTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the framework
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<QuickDialsListState> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): QuickDialsListState {
            return QuickDialsListState(
                isLoading = parcel.readInt() != 0,
                isRefreshing = parcel.readInt() != 0,
                quickDials = mutableListOf<QuickDial?>().apply {
                    // Items are collected as nullable because readParcelable returns a nullable
                    // type. The unchecked cast to List<QuickDial> relies on writeToParcel having
                    // written only non-null dials.
                    val count = parcel.readInt()
                    for (index in 0 until count) {
                        add(parcel.readParcelable(QuickDialsListState::class.java.classLoader))
                    }
                } as List<QuickDial>,
                stateViewIsVisible = parcel.readInt() != 0,
                stateViewImageRes = parcel.readInt(),
                stateViewTitle = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QuickDialsListState?> {
            return arrayOfNulls(size)
        }
    }
}
