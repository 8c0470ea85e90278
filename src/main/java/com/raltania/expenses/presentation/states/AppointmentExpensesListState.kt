/*
 * Holds the display state of an appointment expenses screen: search text and visibility, filter
 * chips, the paged list, loading indicators and an empty or error state view. It is copied through
 * a Parcel by hand. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly
 * the same order, so any added field must be written and read at the same position in both.
 */
package com.raltania.expenses.presentation.states

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.custom.FilterView
import com.raltania.expenses.R

@SuppressLint("ParcelCreator")
data class AppointmentExpensesListState(
    val searchText: String = "",
    val searchVisible: Boolean = false,
    val filterIsExpanded: Boolean = false,
    val filterItems: List<FilterView.FilterItem>,
    val pagingList: PagingList<ListItem> = PagingList(),
    val loadingMoreIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    @DrawableRes val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = ""
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(searchText)
        // Booleans are stored as ints (1 or 0) and read back as true for any nonzero value.
        parcel.writeInt(if (searchVisible) 1 else 0)
        parcel.writeInt(if (filterIsExpanded) 1 else 0)
        // The count comes first so the reader knows how many items follow. For example, 3 filters
        // produce the int 3 and then three serialized items.
        parcel.writeInt(filterItems.size)
        filterItems.forEach { parcel.writeSerializable(it) }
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

    companion object CREATOR : Parcelable.Creator<AppointmentExpensesListState> {
        override fun createFromParcel(parcel: Parcel): AppointmentExpensesListState {
            // The string fields are non-null, so they are always written. A null here throws
            // instead of defaulting.
            val searchText = parcel.readString()!!
            val searchVisible = parcel.readInt() != 0
            val filterIsExpanded = parcel.readInt() != 0
            val filterItemsSize = parcel.readInt()
            val filterItems = buildList {
                repeat(filterItemsSize) {
                    // Each item must have been written as a FilterView.FilterItem, or this cast
                    // fails.
                    val filterItem = parcel.readSerializable() as FilterView.FilterItem
                    add(filterItem)
                }
            }
            // This class's loader is used to locate the PagingList class when unparcelling, and a
            // null result throws.
            val pagingList = parcel.readParcelable<PagingList<ListItem>>(
                AppointmentExpensesListState::class.java.classLoader
            )!!
            val loadingMoreIsVisible = parcel.readInt() != 0
            val loadingPlaceholderIsVisible = parcel.readInt() != 0
            val loadingRefreshIsVisible = parcel.readInt() != 0
            val stateViewIsVisible = parcel.readInt() != 0
            // The drawable resource id is restored as a raw int.
            val stateViewImageRes = parcel.readInt()
            val stateViewTitle = parcel.readString()!!
            return AppointmentExpensesListState(
                searchText = searchText,
                searchVisible = searchVisible,
                filterIsExpanded = filterIsExpanded,
                filterItems = filterItems,
                pagingList = pagingList,
                loadingMoreIsVisible = loadingMoreIsVisible,
                loadingPlaceholderIsVisible = loadingPlaceholderIsVisible,
                loadingRefreshIsVisible = loadingRefreshIsVisible,
                stateViewIsVisible = stateViewIsVisible,
                stateViewImageRes = stateViewImageRes,
                stateViewTitle = stateViewTitle
            )
        }

        override fun newArray(size: Int): Array<AppointmentExpensesListState?> {
            return arrayOfNulls(size)
        }
    }
}
