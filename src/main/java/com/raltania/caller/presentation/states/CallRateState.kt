/*
 * Holds the post-call rating screen state: the completed-call result, display texts, two star
 * ratings and two loading flags, and moves it through a Parcel. The nested CallCompletedResult is
 * written by its own writeToParcel first and read back through parcelableCreator, and the
 * remaining fields follow in declaration order.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.CallCompletedResult
import kotlinx.parcelize.parcelableCreator

/**
 * Both ratings default to MAX_RATING, which is 5f. Among the strings, only participantImageKey may
 * be null.
 */
data class CallRateState(
    val callCompletedResult: CallCompletedResult,
    val accountUniqueIdText: String = "",
    val durationText: String = "",
    val languageAndServiceTypeText: String = "",
    val participantImageKey: String? = null,
    val participantNameText: String = "",
    val participantType: String = "",
    val callQualityRating: Float = MAX_RATING,
    val participantRating: Float = MAX_RATING,
    val isLoading: Boolean = false,
    val sendingCallRating: Boolean = false
) : Parcelable {
    /**
     * The nested result is read first, matching writeToParcel, and must consume exactly the data
     * its own write produced.
     */
    constructor(parcel: Parcel) : this(
        parcelableCreator<CallCompletedResult>().createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        callCompletedResult.writeToParcel(parcel, flags)
        parcel.writeString(accountUniqueIdText)
        parcel.writeString(durationText)
        parcel.writeString(languageAndServiceTypeText)
        parcel.writeString(participantImageKey)
        parcel.writeString(participantNameText)
        parcel.writeString(participantType)
        parcel.writeFloat(callQualityRating)
        parcel.writeFloat(participantRating)
        // Booleans are stored as ints, with true written as 1 and false as 0, and the constructor
        // treats any nonzero int as true.
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeInt(if (sendingCallRating) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallRateState> {
        @Deprecated("")
        const val MAX_RATING = 5f

        override fun createFromParcel(parcel: Parcel): CallRateState {
            return CallRateState(parcel)
        }

        override fun newArray(size: Int): Array<CallRateState?> {
            return arrayOfNulls(size)
        }
    }
}
