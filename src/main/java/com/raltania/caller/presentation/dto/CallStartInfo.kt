/*
 * Holds the three display names needed to start a call: source language, target language and
 * service type. It is parcelled as three strings in constructor order. createFromParcel uses !! on
 * each string, so a null read throws instead of producing a partial object.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable

data class CallStartInfo(val languageFromName: String,
                         val languageToName: String,
                         val serviceTypeName: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageFromName)
        parcel.writeString(languageToName)
        parcel.writeString(serviceTypeName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallStartInfo> {
            override fun createFromParcel(parcel: Parcel): CallStartInfo {
                return CallStartInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<CallStartInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
