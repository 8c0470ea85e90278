/*
 * An expense list row that is also an Android Parcelable, so it can be written to and rebuilt from
 * a Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same
 * order and encoding. Booleans are written as 0/1 ints, dates and amounts go through Java
 * serialization, and the nullable creator id sits behind a presence flag.
 */
package com.raltania.expenses.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.core.presentation.list.ListItem
import java.math.BigDecimal
import java.util.Date

data class Expense(
    override val id: Long,
    val createdDate: Date,
    val createdDateText: String,
    val amount: BigDecimal,
    val amountText: String,
    val categoryId: Long,
    val category: ExpenseCategory,
    val note: String?,
    val description: String?,
    val autoCalculated: Boolean,
    val isNotBillable: Boolean,
    val createdByUserAccountId: Long?,
    val createdByUserAccountFullName: String?,
    val createdByUserAccountImageKey: String?,
    val distance: BigDecimal?,
    val distanceText: String?,
    val vendor: String?,
    val receiptImageUrl: String?
) : ListItem, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeSerializable(createdDate)
        parcel.writeString(createdDateText)
        parcel.writeSerializable(amount)
        parcel.writeString(amountText)
        parcel.writeLong(categoryId)
        parcel.writeParcelable(category, flags)
        parcel.writeString(note)
        parcel.writeString(description)
        // Booleans go out as 1 or 0 and are read back as true for any nonzero value.
        parcel.writeInt(if (autoCalculated) 1 else 0)
        parcel.writeInt(if (isNotBillable) 1 else 0)

        // Parcel has no nullable long, so a 0/1 flag comes first, and createFromParcel reads that
        // flag to return null without consuming a long.
        if (createdByUserAccountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(createdByUserAccountId)
        }

        parcel.writeString(createdByUserAccountFullName)
        parcel.writeString(createdByUserAccountImageKey)
        parcel.writeSerializable(distance)
        parcel.writeString(distanceText)
        parcel.writeString(vendor)
        parcel.writeString(receiptImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Expense> {
            // Reads fields back in writeToParcel's order, where any mismatch would shift every
            // later field. The !! reads throw if createdDateText, amountText or category come back
            // null.
            override fun createFromParcel(parcel: Parcel) = Expense(
                parcel.readLong(),
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readParcelable<ExpenseCategory>(Expense::class.java.classLoader)!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as BigDecimal?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            // Required by Parcelable.Creator to build arrays of this type, and every entry starts
            // out null.
            override fun newArray(size: Int): Array<Expense?> = arrayOfNulls(size)
        }
    }
}
