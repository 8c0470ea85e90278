/*
 * Holds the UI state of a notes list screen in an immutable data class and makes it Parcelable by
 * hand. writeToParcel writes the fields in a fixed order, and CREATOR reads them back in exactly
 * that order, so any added, removed or reordered field must change both places together.
 */
package com.raltania.notes.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.list.ListItem
import com.raltania.notes.R

data class NotesListState(
    val accountUniqueId: String = "",
    val pagingList: PagingList<ListItem> = PagingList(),
    val newNoteText: String = "",
    val loadingMoreIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val loadingPostIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = "",
    val serviceType: ServiceType? = null
) : Parcelable
{
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotesListState> {
            // The !! reads throw if a string or pagingList comes back null, while serviceType is
            // read without !! because it may be null.
            override fun createFromParcel(parcel: Parcel) = NotesListState(
                accountUniqueId = parcel.readString()!!,
                pagingList = parcel.readParcelable(NotesListState::class.java.classLoader)!!,
                newNoteText = parcel.readString()!!,
                loadingMoreIsVisible = parcel.readInt() != 0,
                loadingPlaceholderIsVisible = parcel.readInt() != 0,
                loadingRefreshIsVisible = parcel.readInt() != 0,
                loadingPostIsVisible = parcel.readInt() != 0,
                stateViewIsVisible = parcel.readInt() != 0,
                stateViewImageRes = parcel.readInt(),
                stateViewTitle = parcel.readString()!!,
                serviceType = parcel.readParcelable(NotesListState::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<NotesListState?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) = with(parcel) {
        writeString(accountUniqueId)
        writeParcelable(pagingList, flags)
        writeString(newNoteText)
        // Booleans travel as ints, with true written as 1 and false as 0, and reading treats any
        // nonzero value as true.
        writeInt(if (loadingMoreIsVisible) 1 else 0)
        writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
        writeInt(if (loadingRefreshIsVisible) 1 else 0)
        writeInt(if (loadingPostIsVisible) 1 else 0)
        writeInt(if (stateViewIsVisible) 1 else 0)
        writeInt(stateViewImageRes)
        writeString(stateViewTitle)
        // serviceType may be null; writeParcelable accepts null, and readParcelable then returns
        // null.
        writeParcelable(serviceType, flags)
    }

    // Zero declares that the contents hold no file descriptors.
    override fun describeContents() = 0
}
