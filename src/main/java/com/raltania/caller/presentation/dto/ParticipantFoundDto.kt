/*
 * Packs two language names, a nested ParticipantInfo and a service type name into an Android
 * Parcel and rebuilds them from it. createFromParcel must read the fields in exactly the order
 * writeToParcel writes them.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable

import com.raltania.caller.domain.dto.ParticipantInfo

class ParticipantFoundDto(
    val languageFromName: String,
    val languageToName: String,
    val participantInfo: ParticipantInfo,
    val serviceTypeName: String) : Parcelable {

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
     * unmarshalling looks up.
     */
    companion object CREATOR : Parcelable.Creator<ParticipantFoundDto> {
        override fun createFromParcel(parcel: Parcel): ParticipantFoundDto {
            // ParticipantInfo is read in place between the language names and the service type,
            // mirroring writeToParcel; each `!!` throws if its string slot was written as null.
            return ParticipantFoundDto(
                parcel.readString()!!,
                parcel.readString()!!,
                ParticipantInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ParticipantFoundDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(languageFromName)
        parcel.writeString(languageToName)
        participantInfo.writeToParcel(parcel, flags)
        parcel.writeString(serviceTypeName)
    }

    override fun describeContents(): Int {
        return 0
    }
}
