/*
 * Holds the main screen's UI state as an immutable value that can be saved to and restored from a
 * Parcel. Derived properties compute badge visibility, note-count text and advanced-options
 * visibility from the stored fields. writeToParcel and the private Parcel constructor must handle
 * the same fields in the same order, and CREATOR connects that constructor to Android's Parcelable
 * mechanism.
 */
package com.raltania.main.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.domain.dto.Membership
import com.raltania.main.presentation.dto.MainBottomScreen

data class MainState(
    val accountsIsVisible: Boolean,
    val billingIsVisible: Boolean,
    val mainBottomScreen: MainBottomScreen,
    val isOnline: Boolean,
    val membershipSelectorIsVisible: Boolean,
    val membershipsSelectorEnabled: Boolean,
    val membership: Membership,
    val newNotesCount: Int,
    val quickDialsVisible: Boolean,
    val quickDialsIsEnabled: Boolean,
    val onDemandIsEnabled: Boolean,
    val versionString: String,
    val logo: LogoType
) : Parcelable {

    /**
     * True only on the ON_DEMAND tab, so the other two tabs hide advanced options.
     */
    val advancedOptionsVisible: Boolean
        get() = mainBottomScreen == MainBottomScreen.ON_DEMAND

    val navigationBadgeVisible: Boolean
        get() = newNotesCount > 0

    /**
     * Zero yields an empty string, so no number is shown, while any other count, such as 3, yields
     * its digits "3".
     */
    val newNotesCountText: String
        get() = if (newNotesCount == 0) "" else newNotesCount.toString()

    /**
     * Booleans come back as ints where any non-zero value is true. The enum is restored by its
     * name, so renaming an entry breaks state saved under the old name. The !! calls throw if a
     * string or parcelable comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        MainBottomScreen.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(MainState::class.java.classLoader)!!,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readParcelable(MainState::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (accountsIsVisible) 1 else 0)
        parcel.writeInt(if (billingIsVisible) 1 else 0)
        parcel.writeString(mainBottomScreen.name)
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeInt(if (membershipSelectorIsVisible) 1 else 0)
        parcel.writeInt(if (membershipsSelectorEnabled) 1 else 0)
        parcel.writeParcelable(membership, flags)
        parcel.writeInt(newNotesCount)
        parcel.writeInt(if (quickDialsVisible) 1 else 0)
        parcel.writeInt(if (quickDialsIsEnabled) 1 else 0)
        parcel.writeInt(if (onDemandIsEnabled) 1 else 0)
        parcel.writeString(versionString)
        parcel.writeParcelable(logo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainState> = object : Parcelable.Creator<MainState> {
            override fun createFromParcel(parcel: Parcel): MainState {
                return MainState(parcel)
            }

            override fun newArray(size: Int): Array<MainState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
