/*
 * Holds what an incoming-call state shows: call type, company and client strings, a loading flag
 * for the pick-call button, and a progress value. writeToParcel writes nine values in a fixed
 * order, and createFromParcel reads them back in that same order. Adding or moving a field means
 * changing both methods.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.core.domain.dto.CallType

data class CallIncomingState constructor(
    val callType: CallType,
    val masterCompany: String,
    val clientCompany: String,
    val clientImageKey: String?,
    val clientName: String,
    val languagesText: String,
    val serviceTypeText: String,
    val pickCallButtonIsLoading: Boolean = false,
    val progress: Double
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // callType is written as a nested Parcelable, so CallType must implement Parcelable. It is
        // rebuilt with this class's class loader.
        dest.writeParcelable(callType, flags)
        dest.writeString(masterCompany)
        dest.writeString(clientCompany)
        dest.writeString(clientImageKey)
        dest.writeString(clientName)
        dest.writeString(languagesText)
        dest.writeString(serviceTypeText)
        // The flag is stored as 1 or 0, and reading compares it against 0.
        dest.writeInt(if (pickCallButtonIsLoading) 1 else 0)
        dest.writeDouble(progress)
    }

    companion object CREATOR : Parcelable.Creator<CallIncomingState> {
        override fun createFromParcel(parcel: Parcel): CallIncomingState {
            return CallIncomingState(
                parcel.readParcelable(CallIncomingState::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CallIncomingState?> {
            return arrayOfNulls(size)
        }
    }

}
