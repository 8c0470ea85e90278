/*
 * Holds the state of a searchable list screen and lets it travel through an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in exactly that order, so the two must be changed together. Lists are written as a count
 * followed by each SimpleItem through Java serialization, and booleans are written as ints.
 */
package com.raltania.core.presentation.search

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.R
import com.raltania.core.presentation.list.SimpleItem

data class SearchVMViewState(
    val items: List<SimpleItem>,
    val filteredItems: List<SimpleItem> = items,
    val searchText: String = "",
    val searchVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(items.size)
            items.forEach {
                writeSerializable(it)
            }
            writeInt(filteredItems.size)
            filteredItems.forEach {
                writeSerializable(it)
            }
            writeString(searchText)
            // Booleans are written as 1 or 0, and createFromParcel treats any nonzero int as true.
            writeInt(if (searchVisible) 1 else 0)
            writeInt(if (stateViewIsVisible) 1 else 0)
            writeInt(stateViewImageRes)
            writeString(stateViewTitle)
        }
    }

    companion object CREATOR : Parcelable.Creator<SearchVMViewState> {
        override fun createFromParcel(parcel: Parcel): SearchVMViewState {
            return parcel.run {
                // Each list is written as its size followed by its serialized items
                val items = List(readInt()) {
                    // The cast expects every element to have been written as a SimpleItem; any
                    // other object makes it throw ClassCastException.
                    readSerializable() as SimpleItem
                }
                val filteredItems = List(readInt()) {
                    readSerializable() as SimpleItem
                }
                // The !! relies on writeToParcel writing searchText and stateViewTitle, which are
                // both non-null Strings, so a null here means the parcel does not match.
                val searchText = readString()!!
                val isSearchVisible = readInt() != 0
                val stateViewIsVisible = readInt() != 0
                val stateViewImage = readInt()
                val stateViewTitle = readString()!!
                SearchVMViewState(
                    items,
                    filteredItems,
                    searchText,
                    isSearchVisible,
                    stateViewIsVisible,
                    stateViewImage,
                    stateViewTitle
                )
            }
        }

        /**
         * The platform calls newArray to allocate typed arrays when it reads arrays of this state
         * from a parcel.
         */
        override fun newArray(size: Int): Array<SearchVMViewState?> {
            return arrayOfNulls(size)
        }
    }
}
