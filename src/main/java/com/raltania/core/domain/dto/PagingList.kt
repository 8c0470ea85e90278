/*
 * Holds one page of list items plus paging counters and can travel through a Parcel. It writes the
 * item count, then each item as a Serializable, then page, pageSize, totalItems and totalPages.
 * createFromParcel must read these back in exactly that order.
 */
package com.raltania.core.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem
import java.io.Serializable

data class PagingList<T : ListItem>(
        val items: List<T> = listOf(),
        val page: Int = 0,
        val pageSize: Int = 0,
        val totalItems: Int = 0,
        val totalPages: Int = 0
) : Serializable, Parcelable {

    /**
     * More pages are available while page differs from totalPages: page 2 of 5 gives true and page
     * 5 of 5 gives false.
     */
    fun isLoadMoreAvailable() = page != totalPages

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach {
            dest.writeSerializable(it)
        }
        dest.writeInt(page)
        dest.writeInt(pageSize)
        dest.writeInt(totalItems)
        dest.writeInt(totalPages)
    }

    /**
     * The creator always builds a PagingList<ListItem>, so the element type T is not kept after
     * parcelling.
     */
    companion object CREATOR : Parcelable.Creator<PagingList<ListItem>> {

        override fun createFromParcel(parcel: Parcel): PagingList<ListItem> {
            val size = parcel.readInt()
            val list = ArrayList<ListItem>(size)
            for (i in 0 until size) {
                list.add(parcel.readSerializable() as ListItem)
            }
            val page = parcel.readInt()
            val pageSize = parcel.readInt()
            val totalItems = parcel.readInt()
            val totalPages = parcel.readInt()
            return PagingList(list, page, pageSize, totalItems, totalPages)
        }

        override fun newArray(size: Int): Array<PagingList<ListItem>?> = arrayOfNulls(size)
    }
}
