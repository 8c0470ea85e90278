/*
 * Holds an expense together with the distance and travel-time rule settings that apply to it, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * work as a pair: both handle the fields in one fixed order, so adding, removing or moving a field
 * means changing both. Android rebuilds instances through CREATOR, which calls that constructor.
 * travelTimeCalculation is worked out on each read and is never parcelled.
 */
package com.raltania.expenses.domain.dto

import android.os.Parcel
import android.os.Parcelable
import java.time.Duration
import java.math.BigDecimal

data class ExpenseDetails(
    val main: Expense,
    val appointmentId: Long,
    val interpreterAccountId: Long,
    val statusId: Int,
    val hasReceipt: Boolean,
    val distanceRuleTypeId: Int?,
    val distanceRuleType: DistanceRuleType,
    val ratePerUnit: BigDecimal?,
    val minDistance: BigDecimal?,
    val maxDistance: BigDecimal?,
    val distanceRatio: BigDecimal?,
    val durationRatio: BigDecimal?,
    val roundTrip: Boolean?,
    val travelTime: Duration?,
    val travelTimeRuleTypeId: Int?,
    val ratePerTimeUnitForInterpreter: BigDecimal?,
    val timeUnitForAccountId: ExpenseRateTimeUnit,
    val timeUnitForInterpreterId: ExpenseRateTimeUnit,
    val ratePerTimeUnitForAccount: BigDecimal?,
    val minTravelTime: Duration?,
    val maxTravelTime: Duration?,
    val distanceRuleConfigured: Boolean,
) : Parcelable {

    /**
     * Built anew on every read. It is null unless both travelTime and
     * ratePerTimeUnitForInterpreter are set. When both are set, it takes main.amount, the
     * interpreter rate and the interpreter time unit; travelTime itself is not passed in.
     */
    val travelTimeCalculation: TravelTimeCalculation?
        get() {
            return if (travelTime != null && ratePerTimeUnitForInterpreter != null) {
                TravelTimeCalculation(
                    main.amount,
                    ratePerTimeUnitForInterpreter,
                    timeUnitForInterpreterId,
                )
            } else {
                null
            }
        }

    /**
     * Reads in exactly the order writeToParcel writes. Each nullable Int or Boolean takes a flag
     * int, where 0 means null, followed by the value; roundTrip = false reads as 1 then 0. Enum
     * names are turned back through valueOf, which throws on an unknown name.
     */
    constructor(parcel: Parcel) : this(
        main = Expense.CREATOR.createFromParcel(parcel),
        appointmentId = parcel.readLong(),
        interpreterAccountId = parcel.readLong(),
        statusId = parcel.readInt(),
        hasReceipt = parcel.readInt() != 0,
        distanceRuleTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
        distanceRuleType = DistanceRuleType.valueOf(parcel.readString()!!),
        ratePerUnit = parcel.readSerializable() as BigDecimal?,
        minDistance = parcel.readSerializable() as BigDecimal?,
        maxDistance = parcel.readSerializable() as BigDecimal?,
        distanceRatio = parcel.readSerializable() as BigDecimal?,
        durationRatio = parcel.readSerializable() as BigDecimal?,
        roundTrip = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        travelTime = parcel.readSerializable() as Duration?,
        travelTimeRuleTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
        ratePerTimeUnitForInterpreter = parcel.readSerializable() as BigDecimal?,
        timeUnitForAccountId = ExpenseRateTimeUnit.valueOf(parcel.readString()!!),
        timeUnitForInterpreterId = ExpenseRateTimeUnit.valueOf(parcel.readString()!!),
        ratePerTimeUnitForAccount = parcel.readSerializable() as BigDecimal?,
        minTravelTime = parcel.readSerializable() as Duration?,
        maxTravelTime = parcel.readSerializable() as Duration?,
        distanceRuleConfigured = parcel.readInt() != 0,
    )

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * main is written first with its own writeToParcel, matching Expense.CREATOR in the
     * constructor. BigDecimal and Duration go through Java serialization, which also carries null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        main.writeToParcel(parcel, flags)
        parcel.writeLong(appointmentId)
        parcel.writeLong(interpreterAccountId)
        parcel.writeInt(statusId)
        parcel.writeInt(if (hasReceipt) 1 else 0)
        // The flag comes first so the reader knows whether a second int follows, which keeps null
        // apart from a real id.
        if (distanceRuleTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(distanceRuleTypeId)
        }
        // Enums are sent by constant name, so renaming a constant breaks reading parcels written
        // before the rename.
        parcel.writeString(distanceRuleType.name)
        parcel.writeSerializable(ratePerUnit)
        parcel.writeSerializable(minDistance)
        parcel.writeSerializable(maxDistance)
        parcel.writeSerializable(distanceRatio)
        parcel.writeSerializable(durationRatio)
        if (roundTrip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (roundTrip) 1 else 0)
        }
        parcel.writeSerializable(travelTime)
        if (travelTimeRuleTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(travelTimeRuleTypeId)
        }
        parcel.writeSerializable(ratePerTimeUnitForInterpreter)
        parcel.writeString(timeUnitForAccountId.name)
        parcel.writeString(timeUnitForInterpreterId.name)
        parcel.writeSerializable(ratePerTimeUnitForAccount)
        parcel.writeSerializable(minTravelTime)
        parcel.writeSerializable(maxTravelTime)
        parcel.writeInt(if (distanceRuleConfigured) 1 else 0)
    }

    /**
     * Android finds this object by the name CREATOR; newArray returns a null-filled array of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<ExpenseDetails> {
        override fun createFromParcel(parcel: Parcel): ExpenseDetails {
            return ExpenseDetails(parcel)
        }

        override fun newArray(size: Int): Array<ExpenseDetails?> {
            return arrayOfNulls(size)
        }
    }
}
