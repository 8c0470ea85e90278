/*
 * Holds the state of an appointments list screen: three filter panels, a paged list of rows, and
 * the loading and empty-state flags. It writes and reads itself by hand as a Parcelable.
 * appointmentStatusesGroup selects which segment's filter lists and which sort direction the
 * derived properties return, so both segments keep their own selections. writeToParcel and
 * createFromParcel must handle the fields in exactly the same order. Each list goes into the
 * parcel as a count followed by that many serialized items.
 */
package com.raltania.appointments.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.appointments.R
import com.raltania.appointments.presentation.dto.AppointmentStatusesGroup
import com.raltania.core.data.api.dto.SortDirection
import com.raltania.core.domain.dto.PagingList
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.custom.FilterView.FilterItem

/**
 * The four filter lists and appointmentStatusesGroup have no defaults, so every construction must
 * supply them; the remaining fields start collapsed, hidden or empty.
 */
data class AppointmentsListState(
    val actionRequiredFilterIsExpanded: Boolean = false,
    val activeActionRequiredFilterItems: List<FilterItem>, //for active statuses segment
    val completedActionRequiredFilterItems: List<FilterItem>, //for completed statuses segment

    val appointmentStatusesGroup: AppointmentStatusesGroup,
    val appointmentStatusFilterIsExpanded: Boolean = false,
    val activeAppointmentStatusFilterItems: List<FilterItem>, //for active statuses segment
    val completedAppointmentStatusFilterItems: List<FilterItem>, //for completed statuses segment

    val communicationTypeFilterIsExpanded: Boolean = false,
    val communicationTypeFilterItems: List<FilterItem>,

    val pagingList: PagingList<ListItem> = PagingList(),
    val loadingMoreIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = "",
) : Parcelable {
    /**
     * This is computed from appointmentStatusesGroup rather than stored, so it is not parceled.
     * For example, COMPLETED returns completedActionRequiredFilterItems. Because the when has no
     * else branch, adding a group constant will not compile until it is handled here.
     */
    val actionRequiredFilterItems: List<FilterItem>
        get() = when (appointmentStatusesGroup) {
            AppointmentStatusesGroup.ACTIVE -> activeActionRequiredFilterItems
            AppointmentStatusesGroup.COMPLETED -> completedActionRequiredFilterItems
        }

    val appointmentStatusFilterItems: List<FilterItem>
        get() = when (appointmentStatusesGroup) {
            AppointmentStatusesGroup.ACTIVE -> activeAppointmentStatusFilterItems
            AppointmentStatusesGroup.COMPLETED -> completedAppointmentStatusFilterItems
        }

    /**
     * Active appointments are sorted ascending and completed ones descending. Like the other
     * derived properties, this is rebuilt from the group after restoring.
     */
    val sortDirection: SortDirection
        get() = when (appointmentStatusesGroup) {
            AppointmentStatusesGroup.ACTIVE -> SortDirection.ASCENDING
            AppointmentStatusesGroup.COMPLETED -> SortDirection.DESCENDING
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are stored as 1 or 0 ints, and the reader maps any non-zero value back to true.
        parcel.writeInt(if (actionRequiredFilterIsExpanded) 1 else 0)
        // The size is written first so the reader knows how many readSerializable calls to make.
        // An empty list writes only 0 and reads back as an empty list.
        parcel.writeInt(activeActionRequiredFilterItems.size)
        activeActionRequiredFilterItems.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(completedActionRequiredFilterItems.size)
        completedActionRequiredFilterItems.forEach {
            parcel.writeSerializable(it)
        }

        // The group is stored by its enum name. On read, valueOf throws if that name no longer
        // matches a constant, so renaming a constant breaks restoring earlier saved state.
        parcel.writeString(appointmentStatusesGroup.name)
        parcel.writeInt(if (appointmentStatusFilterIsExpanded) 1 else 0)
        parcel.writeInt(activeAppointmentStatusFilterItems.size)
        activeAppointmentStatusFilterItems.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(completedAppointmentStatusFilterItems.size)
        completedAppointmentStatusFilterItems.forEach {
            parcel.writeSerializable(it)
        }

        parcel.writeInt(if (communicationTypeFilterIsExpanded) 1 else 0)
        parcel.writeInt(communicationTypeFilterItems.size)
        communicationTypeFilterItems.forEach {
            parcel.writeSerializable(it)
        }

        // The paged list is nested as its own Parcelable, and the reader loads it with this
        // class's class loader.
        parcel.writeParcelable(pagingList, flags)
        parcel.writeInt(if (loadingMoreIsVisible) 1 else 0)
        parcel.writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
        parcel.writeInt(if (loadingRefreshIsVisible) 1 else 0)
        parcel.writeInt(if (stateViewIsVisible) 1 else 0)
        parcel.writeInt(stateViewImageRes)
        parcel.writeString(stateViewTitle)
    }

    /**
     * No file descriptors are written, so there are no special contents to flag.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<AppointmentsListState> {
        override fun createFromParcel(parcel: Parcel): AppointmentsListState {
            return AppointmentsListState(
                actionRequiredFilterIsExpanded = parcel.readInt() != 0,
                activeActionRequiredFilterItems = parcel.readInt().let { activeFilterItemsSize ->
                    ArrayList<FilterItem>().apply {
                        repeat(activeFilterItemsSize) {
                            add(parcel.readSerializable() as FilterItem)
                        }
                    }
                },
                completedActionRequiredFilterItems = parcel.readInt()
                    .let { completedFilterItemsSize ->
                        ArrayList<FilterItem>().apply {
                            repeat(completedFilterItemsSize) {
                                add(parcel.readSerializable() as FilterItem)
                            }
                        }
                    },
                appointmentStatusesGroup = AppointmentStatusesGroup.valueOf(parcel.readString()!!),
                appointmentStatusFilterIsExpanded = parcel.readInt() != 0,
                activeAppointmentStatusFilterItems = parcel.readInt()
                    .let { activeAppointmentStatusFilterItemsSize ->
                        ArrayList<FilterItem>().apply {
                            repeat(activeAppointmentStatusFilterItemsSize) {
                                add(parcel.readSerializable() as FilterItem)
                            }
                        }
                    },
                completedAppointmentStatusFilterItems = parcel.readInt()
                    .let { completedAppointmentStatusFilterItemsSize ->
                        ArrayList<FilterItem>().apply {
                            repeat(completedAppointmentStatusFilterItemsSize) {
                                add(parcel.readSerializable() as FilterItem)
                            }
                        }
                    },
                communicationTypeFilterIsExpanded = parcel.readInt() != 0,
                communicationTypeFilterItems = parcel.readInt()
                    .let { communicationTypeFilterItemsSize ->
                        ArrayList<FilterItem>().apply {
                            repeat(communicationTypeFilterItemsSize) {
                                add(parcel.readSerializable() as FilterItem)
                            }
                        }
                    },
                pagingList = parcel.readParcelable(AppointmentsListState::class.java.classLoader)!!,
                loadingMoreIsVisible = parcel.readInt() != 0,
                loadingPlaceholderIsVisible = parcel.readInt() != 0,
                loadingRefreshIsVisible = parcel.readInt() != 0,
                stateViewIsVisible = parcel.readInt() != 0,
                stateViewImageRes = parcel.readInt(),
                stateViewTitle = parcel.readString()!!,
            )
        }

        /**
         * The array is used by the framework when it unparcels arrays of this type; its slots
         * start as null.
         */
        override fun newArray(size: Int): Array<AppointmentsListState?> = arrayOfNulls(size)
    }
}
