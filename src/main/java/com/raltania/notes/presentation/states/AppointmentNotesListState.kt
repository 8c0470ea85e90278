/*
 * Holds the UI state of a paged, searchable, sortable appointment-notes list and makes it
 * Parcelable so it can be saved and restored. writeToParcel and CREATOR.createFromParcel must stay
 * in lockstep: every field is written and read in the same order, booleans as ints and the sort
 * order by enum name.
 */
package com.raltania.notes.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import com.raltania.notes.R
import com.raltania.notes.domain.dto.AppointmentNoteSortBy

data class AppointmentNotesListState(
    val searchText: String = "",
    val searchVisible: Boolean = false,
    val sortBy: AppointmentNoteSortBy = AppointmentNoteSortBy.LAST_NOTE_CREATED_DATE,
    val pagingList: PagingList<ListItem> = PagingList(),
    val loadingMoreIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchText)
        // Booleans go in as 1 or 0, and any non-zero value reads back as true.
        parcel.writeInt(if (searchVisible) 1 else 0)
        // Stored by name, so reading throws IllegalArgumentException if that constant is renamed
        // or removed before the parcel is read.
        parcel.writeString(sortBy.name)
        // The paging list must be Parcelable itself; it is read back with this class's class
        // loader.
        parcel.writeParcelable(pagingList, flags)
        parcel.writeInt(if (loadingMoreIsVisible) 1 else 0)
        parcel.writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
        parcel.writeInt(if (loadingRefreshIsVisible) 1 else 0)
        parcel.writeInt(if (stateViewIsVisible) 1 else 0)
        parcel.writeInt(stateViewImageRes)
        parcel.writeString(stateViewTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up a Parcelable's creator by that field
     * name.
     */
    companion object CREATOR : Parcelable.Creator<AppointmentNotesListState> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): AppointmentNotesListState {
            // Arguments are positional, so they must follow both the constructor's parameter order
            // and the write order.
            return AppointmentNotesListState(
                parcel.readString()!!,
                parcel.readInt() != 0,
                AppointmentNoteSortBy.valueOf(parcel.readString()!!),
                parcel.readParcelable(AppointmentNotesListState::class.java.classLoader)!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        /**
         * Returns an array of nulls of the requested size, as Parcelable.Creator needs for
         * unparcelling arrays.
         */
        override fun newArray(size: Int): Array<AppointmentNotesListState?> {
            return arrayOfNulls(size)
        }
    }
}
