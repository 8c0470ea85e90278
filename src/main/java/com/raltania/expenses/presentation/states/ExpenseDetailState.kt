/*
 * Holds the screen state for viewing and editing one expense of an appointment: entered texts,
 * validation errors, receipt images, loading flags and the expense's creator. Derived getters
 * combine edit rights, the auto-calculated flag, the category and the calculation type into
 * visibility and enabled flags for each input. The class is Parcelable by hand, and writeToParcel
 * and createFromParcel must handle the fields in the same order, because values are read back by
 * position.
 */
package com.raltania.expenses.presentation.states

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.ExpenseCategory
import com.raltania.expenses.domain.dto.ExpenseCalculationType
import com.raltania.expenses.domain.dto.ExpenseDetails
import com.raltania.expenses.domain.dto.TravelTimeCalculation
import java.time.Duration

/**
 * appointmentId, expenseId, canEditExpenses, distanceRuleConfigured and distanceText have no
 * default, so every caller, including createFromParcel, must pass them.
 */
data class ExpenseDetailState(
    val appointmentId: Long,
    val expenseId: Long?,
    val expenseDetails: ExpenseDetails? = null,
    val canEditExpenses: Boolean,
    val distanceRuleConfigured: Boolean,
    val createdByUserAccountId: Long? = null,
    val createdByUserAccountFullName: String? = null,
    val createdByUserAccountImageKey: String? = null,
    val autoCalculated: Boolean = false,
    val roundTrip: Boolean? = null,
    val hasReceipt: Boolean = false,
    val attachmentImageUri: Uri? = null,
    val uploadedReceiptImageUrl: String? = null,
    val removeUploadedReceipt: Boolean = false,
    val takePictureUri: Uri? = null,
    val calculationType: ExpenseCalculationType = ExpenseCalculationType.AMOUNT,
    val category: ExpenseCategory? = null,
    val categoryError: String? = null,
    val amountText: String = "",
    val amountError: String? = null,
    val distanceText: String,
    val distanceError: String? = null,
    val noteText: String = "",
    val noteError: String? = null,
    val travelTimeCalculation: TravelTimeCalculation? = null,
    val travelTimeDuration: Duration? = null,
    val travelTimeText: String = "",
    val travelTimeHelperText: String = "",
    val travelTimeError: String? = null,
    val vendorText: String = "",
    val vendorError: String? = null,
    val loadingRefreshIsVisible: Boolean = false,
    val loadingDeleteExpenseIsVisible: Boolean = false,
    val loadingSaveExpenseIsVisible: Boolean = false,
    val loadingAttachmentIsVisible: Boolean = false,
    val loadingPlaceholderIsVisible: Boolean = false,
    val loadingTravelTimeIsVisible: Boolean = false
) : Parcelable {

    // The category picker is locked when the user lacks edit rights or the expense was
    // auto-calculated.
    val categoryViewEnabled get() = canEditExpenses && !autoCalculated

    // A null category counts as not distance-calculated, so the selector is hidden until a
    // distance category is picked.
    val calculationTypeViewVisible get() = category?.distanceCalculated == true && calculationTypeViewEnabled

    // Uses the same rule as categoryViewEnabled: canEditExpenses true with autoCalculated true
    // gives false for both.
    val calculationTypeViewEnabled get() = canEditExpenses && !autoCalculated

    // Hidden only for a non-amount calculation of a distance category, unless an existing expense already has an amount
    val amountViewVisible
        get() = category?.let { category ->
            !(category.distanceCalculated || category.isTravelTime) ||
                    calculationType == ExpenseCalculationType.AMOUNT ||
                    !(amountText.isEmpty() || expenseId == null) ||
                    category.isTravelTime
        } ?: true

    // Example: a distance category with DISTANCE gives false and with AMOUNT gives true, a
    // travel-time category with TRAVEL_TIME gives false, and no category gives true. In every case
    // edit rights are needed and auto-calculation must be off.
    val amountViewEnabled
        get() = canEditExpenses && !autoCalculated &&
                category?.let { category ->
                    !(category.isTravelTime && calculationType == ExpenseCalculationType.TRAVEL_TIME) &&
                            if (category.distanceCalculated) calculationType == ExpenseCalculationType.AMOUNT
                            else true
                } ?: true

    // Switching the type back to AMOUNT hides the distance input even for a distance category.
    val distanceViewVisible get() = category?.distanceCalculated == true && calculationType == ExpenseCalculationType.DISTANCE

    val distanceViewEnabled get() = canEditExpenses && !autoCalculated

    // A null roundTrip counts as not a round trip, so this shows only when roundTrip is explicitly
    // true.
    val roundTripViewVisible get() = distanceViewVisible && roundTrip == true

    val travelTimeGroupVisible get() = category?.isTravelTime == true

    // The group follows the category alone, while the input also needs the TRAVEL_TIME type.
    val travelTimeViewVisible get() = travelTimeGroupVisible && calculationType == ExpenseCalculationType.TRAVEL_TIME

    // A new expense, with a null expenseId, can never be deleted, whatever the permissions.
    val canDelete get() = expenseId != null && canEditExpenses

    // Nullable ids, details and roundTrip are written as an int marker: 0 for null, or 1 followed
    // by the value. Booleans are written as 0 or 1. Any write that is added or moved without the
    // matching read in createFromParcel shifts every later field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(appointmentId)
        if (expenseId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(expenseId)
        }
        if (expenseDetails == null) out.writeInt(0) else {
            out.writeInt(1)
            expenseDetails.writeToParcel(out, flags)
        }
        out.writeInt(if (canEditExpenses) 1 else 0)
        out.writeInt(if (distanceRuleConfigured) 1 else 0)
        if (createdByUserAccountId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(createdByUserAccountId)
        }
        out.writeString(createdByUserAccountFullName)
        out.writeString(createdByUserAccountImageKey)
        out.writeInt(if (autoCalculated) 1 else 0)
        // roundTrip keeps three states: 0 alone for null, 1 then 1 for true, or 1 then 0 for
        // false.
        if (roundTrip == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (roundTrip) 1 else 0)
        }
        out.writeInt(if (hasReceipt) 1 else 0)
        out.writeParcelable(attachmentImageUri, flags)
        out.writeString(uploadedReceiptImageUrl)
        out.writeInt(if (removeUploadedReceipt) 1 else 0)
        out.writeParcelable(takePictureUri, flags)
        // calculationType is written inline with no null marker, so it is read back through
        // ExpenseCalculationType.CREATOR rather than readParcelable.
        calculationType.writeToParcel(out, flags)
        out.writeParcelable(category, flags)
        out.writeString(categoryError)
        out.writeString(amountText)
        out.writeString(amountError)
        out.writeString(distanceText)
        out.writeString(distanceError)
        out.writeString(noteText)
        out.writeString(noteError)
        out.writeParcelable(travelTimeCalculation, flags)
        // Duration goes through Java serialization and is cast back to Duration? on read.
        out.writeSerializable(travelTimeDuration)
        out.writeString(travelTimeText)
        out.writeString(travelTimeHelperText)
        out.writeString(travelTimeError)
        out.writeString(vendorText)
        out.writeString(vendorError)
        out.writeInt(if (loadingRefreshIsVisible) 1 else 0)
        out.writeInt(if (loadingDeleteExpenseIsVisible) 1 else 0)
        out.writeInt(if (loadingSaveExpenseIsVisible) 1 else 0)
        out.writeInt(if (loadingAttachmentIsVisible) 1 else 0)
        out.writeInt(if (loadingPlaceholderIsVisible) 1 else 0)
        out.writeInt(if (loadingTravelTimeIsVisible) 1 else 0)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExpenseDetailState> {
        /**
         * The arguments are positional, in constructor order, which matches the write order. The
         * String fields that are not nullable are asserted with !! because writeToParcel always
         * writes them as non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) = ExpenseDetailState(
            parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else ExpenseDetails.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readParcelable(ExpenseDetailState::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readParcelable(ExpenseDetailState::class.java.classLoader),
            ExpenseCalculationType.CREATOR.createFromParcel(parcel),
            parcel.readParcelable(ExpenseDetailState::class.java.classLoader),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readParcelable(ExpenseDetailState::class.java.classLoader),
            parcel.readSerializable() as Duration?,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        /**
         * Required by Parcelable.Creator for typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ExpenseDetailState?> {
            return arrayOfNulls(size)
        }
    }

}
