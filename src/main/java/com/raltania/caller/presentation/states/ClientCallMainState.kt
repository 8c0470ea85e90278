/*
 * Wraps a single CallType so the state can be written to a Parcel and rebuilt from one.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CallType

data class ClientCallMainState(val callType: CallType) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(callType, flags)
    }

    companion object CREATOR : Parcelable.Creator<ClientCallMainState> {
        override fun createFromParcel(parcel: Parcel): ClientCallMainState {
            // This class's loader is passed so the CallType class can be resolved. A null CallType
            // in the parcel makes !! throw.
            return ClientCallMainState(parcel.readParcelable<CallType>(ClientCallMainState::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<ClientCallMainState?> {
            return arrayOfNulls(size)
        }
    }
}
