/*
 * Holds the UI state of an appointment's expense detail screen: whether expenses can be edited,
 * the distance-rule values, hint and state-view texts, loading flags, the total amount and the
 * list of expense items. The class writes each field into a Parcel by hand, and CREATOR reads them
 * back in the same fixed order to rebuild an equal copy.
 */
package com.raltania.expenses.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem
import com.raltania.expenses.R
import java.math.BigDecimal

/**
 * Only appointmentId has no default, so it is the one argument every caller must pass.
 */
data class AppointmentExpenseDetailState(
    val canEditExpenses: Boolean = false,
    val distanceRuleConfigured: Boolean = false,
    val minDistance: BigDecimal? = null,
    val interpreterDistance: BigDecimal? = null,
    val hintViewIsVisible: Boolean = false,
    val hintViewTitle: String = "",
    val hintViewDescription: String = "",
    val appointmentId: Long,
    val appointmentTitle: String = "",
    val totalAmount: BigDecimal = BigDecimal.ZERO,
    val totalAmountText: String = "",
    val expensesList: List<ListItem> = emptyList(),
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingRefreshIsVisible: Boolean = false,
    val stateViewIsVisible: Boolean = false,
    val stateViewImageRes: Int = R.drawable.ic_none,
    val stateViewTitle: String = "",
    val stateViewDescription: String = "",
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel exactly, so a new field
     * has to go in at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans go out as 1 or 0 and are read back as readInt() != 0.
        parcel.writeInt(if (canEditExpenses) 1 else 0)
        parcel.writeInt(if (distanceRuleConfigured) 1 else 0)
        // A null minDistance or interpreterDistance is written as a null serializable and read
        // back through the nullable cast.
        parcel.writeSerializable(minDistance)
        parcel.writeSerializable(interpreterDistance)
        parcel.writeInt(if (hintViewIsVisible) 1 else 0)
        parcel.writeString(hintViewTitle)
        parcel.writeString(hintViewDescription)
        parcel.writeLong(appointmentId)
        parcel.writeString(appointmentTitle)
        parcel.writeSerializable(totalAmount)
        parcel.writeString(totalAmountText)
        // The size is written first so the reader knows how many items follow. For example, three
        // items write 3 and then three serializables, and the reader loops three times.
        parcel.writeInt(expensesList.size)
        expensesList.forEach { parcel.writeSerializable(it) }
        parcel.writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
        parcel.writeInt(if (loadingRefreshIsVisible) 1 else 0)
        parcel.writeInt(if (stateViewIsVisible) 1 else 0)
        parcel.writeInt(stateViewImageRes)
        parcel.writeString(stateViewTitle)
        parcel.writeString(stateViewDescription)
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AppointmentExpenseDetailState> {
            // Each string was written from a non-null property, so the !! on each readString()
            // holds as long as the write and read orders stay aligned.
            override fun createFromParcel(parcel: Parcel) = AppointmentExpenseDetailState(
                canEditExpenses = parcel.readInt() != 0,
                distanceRuleConfigured = parcel.readInt() != 0,
                minDistance = parcel.readSerializable() as BigDecimal?,
                interpreterDistance = parcel.readSerializable() as BigDecimal?,
                hintViewIsVisible = parcel.readInt() != 0,
                hintViewTitle = parcel.readString()!!,
                hintViewDescription = parcel.readString()!!,
                appointmentId = parcel.readLong(),
                appointmentTitle = parcel.readString()!!,
                totalAmount = parcel.readSerializable() as BigDecimal,
                totalAmountText = parcel.readString()!!,
                expensesList = buildList { repeat(parcel.readInt()) { add(parcel.readSerializable() as ListItem) } },
                loadingPlaceholderIsVisible = parcel.readInt() != 0,
                loadingRefreshIsVisible = parcel.readInt() != 0,
                stateViewIsVisible = parcel.readInt() != 0,
                stateViewImageRes = parcel.readInt(),
                stateViewTitle = parcel.readString()!!,
                stateViewDescription = parcel.readString()!!,
            )

            // The array starts with every slot null, and the caller fills it.
            override fun newArray(size: Int) = arrayOfNulls<AppointmentExpenseDetailState>(size)
        }
    }
}
