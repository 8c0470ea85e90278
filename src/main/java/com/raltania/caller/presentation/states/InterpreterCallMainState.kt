/*
 * Pairs a CallType with optional info text and writes them to a Parcel, CallType first and then
 * the string. createFromParcel must read them in that same order.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CallType

data class InterpreterCallMainState(
        val callType: CallType,
        val callInfoText: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(callType, flags)
        parcel.writeString(callInfoText)
    }

    companion object CREATOR : Parcelable.Creator<InterpreterCallMainState> {
        override fun createFromParcel(parcel: Parcel): InterpreterCallMainState {
            // A null callInfoText survives the round trip as null, while a missing CallType throws
            // at !!.
            return InterpreterCallMainState(parcel.readParcelable<CallType>(InterpreterCallMainState::class.java.classLoader)!!, parcel.readString())
        }

        override fun newArray(size: Int): Array<InterpreterCallMainState?> {
            return arrayOfNulls(size)
        }
    }
}
