/*
 * Holds a travel-time amount, rate and time unit, and can be passed through an Android Parcel.
 */
package com.raltania.expenses.domain.dto

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

open class TravelTimeCalculation(
	val amount: BigDecimal,
	val rate: BigDecimal,
	val timeUnit: ExpenseRateTimeUnit
) : Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Fields are written in a fixed order that createFromParcel reads back in the same order, and
	 * the time unit is written as its enum name.
	 */
	override fun writeToParcel(out: Parcel, flags: Int) {
		out.writeSerializable(amount)
		out.writeSerializable(rate)
		out.writeString(timeUnit.name)
	}

	companion object CREATOR : Parcelable.Creator<TravelTimeCalculation> {
		/**
		 * A null or unknown enum name throws here, through requireNotNull or valueOf.
		 */
		override fun createFromParcel(source: Parcel): TravelTimeCalculation {
			return TravelTimeCalculation(
				source.readSerializable() as BigDecimal,
				source.readSerializable() as BigDecimal,
				ExpenseRateTimeUnit.valueOf(requireNotNull(source.readString()))
			)
		}

		override fun newArray(size: Int): Array<TravelTimeCalculation?> {
			return arrayOfNulls(size)
		}
	}
}
