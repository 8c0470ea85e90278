/*
 * Carries the details of an incoming call so they can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, with the client's own parcel data
 * first. CREATOR reads them back in exactly that order, so changing one side without the other
 * corrupts every later field.
 */
package com.raltania.caller.domain.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.core.domain.dto.CommunicationType
import java.util.Date

data class IncomingCallDto(
    val clientInfo: ParticipantInfo,
    val communicationType: CommunicationType,
    val languageFromName: String,
    val languageToName: String,
    val masterCompanyName: String,
    val serviceTypeName: String,
    val timePassed: Long,
    val timeout: Long,
    val eventCreatedDate: Date
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The participant writes its fields inline, so createFromParcel must read them with
        // ParticipantInfo.CREATOR before anything else.
        clientInfo.writeToParcel(parcel, flags)
        // The enum is stored by its name and restored with valueOf, so renaming a constant makes
        // older parcels fail to read.
        parcel.writeString(communicationType.name)
        parcel.writeString(languageFromName)
        parcel.writeString(languageToName)
        parcel.writeString(masterCompanyName)
        parcel.writeString(serviceTypeName)
        parcel.writeLong(timePassed)
        parcel.writeLong(timeout)
        parcel.writeSerializable(eventCreatedDate)
    }

    companion object CREATOR : Parcelable.Creator<IncomingCallDto> {
        override fun createFromParcel(parcel: Parcel): IncomingCallDto = IncomingCallDto(
            clientInfo = ParticipantInfo.CREATOR.createFromParcel(parcel),
            communicationType = CommunicationType.valueOf(parcel.readString()!!),
            languageFromName = parcel.readString()!!,
            languageToName = parcel.readString()!!,
            masterCompanyName = parcel.readString()!!,
            serviceTypeName = parcel.readString()!!,
            timePassed = parcel.readLong(),
            timeout = parcel.readLong(),
            eventCreatedDate = parcel.readSerializable() as Date
        )

        override fun newArray(size: Int): Array<IncomingCallDto?> = arrayOfNulls(size)
    }
}
