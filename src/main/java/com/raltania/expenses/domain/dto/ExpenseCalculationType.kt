/*
 * Picks how an expense's value is computed and passes that choice between Android components as a
 * Parcelable, writing and reading each constant by its name.
 */
package com.raltania.expenses.domain.dto

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

enum class ExpenseCalculationType : Parcelable {
    AMOUNT,
    DISTANCE,
    TRAVEL_TIME;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExpenseCalculationType> =
            object : Parcelable.Creator<ExpenseCalculationType> {
                override fun createFromParcel(parcel: Parcel): ExpenseCalculationType {
                    // Throws if the parcel holds null or a name that matches no constant.
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ExpenseCalculationType?> {
                    return arrayOfNulls(size)
                }
            }

        fun getExpenseCalculationTypeByExpenseDetails(expenseDetails: ExpenseDetails): ExpenseCalculationType {
            // Travel time is checked first, so a category flagged for both travel time and
            // distance still yields TRAVEL_TIME whenever travel time is set.
            return if (expenseDetails.main.category.isTravelTime && expenseDetails.travelTime != null) {
                TRAVEL_TIME
            } else if (expenseDetails.main.category.distanceCalculated
                && expenseDetails.main.distance != null
                && expenseDetails.main.distance.compareTo(BigDecimal.ZERO) != 0
            ) {
                // compareTo ignores scale, so a distance of 0.00 counts as zero and falls through
                // to AMOUNT.
                DISTANCE
            } else {
                AMOUNT
            }
        }
    }
}
