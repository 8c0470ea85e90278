/*
 * Pairs a PreCallDto with a loading flag for the submit button. It parcels the DTO inline and then
 * the flag as an int, and CREATOR reads both back in that order.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable

import com.raltania.caller.domain.dto.PreCallDto

data class PreCallState(
    val preCallDto: PreCallDto,
    val submitButtonIsLoading: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        preCallDto.writeToParcel(dest, flags)
        // This flag is read correctly only if PreCallDto.CREATOR reads exactly the fields that
        // PreCallDto wrote.
        dest.writeInt(if (submitButtonIsLoading) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PreCallState> {
            override fun createFromParcel(source: Parcel) =
                PreCallState(PreCallDto.CREATOR.createFromParcel(source), source.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<PreCallState?>(size)
        }
    }
}
