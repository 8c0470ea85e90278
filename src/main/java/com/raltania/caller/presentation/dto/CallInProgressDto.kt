/*
 * Carries what a connected call screen needs: recording notice, participant, language and service
 * names, the caller's profile and the connect time. It is parcelled by hand, nesting the other
 * parcelables and writing the Date as a Serializable. The write and read sequences must stay
 * aligned. It is not a data class, so equality is by reference.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.core.domain.dto.Profile
import java.util.Date

class CallInProgressDto(val callMayBeRecorded: Boolean,
                        val participantInfo: ParticipantInfo,
                        val languageFromName: String,
                        val languageToName: String,
                        val profileInfo: Profile,
                        val serviceTypeName: String,
                        val timeConnected: Date) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (callMayBeRecorded) 1 else 0)
        // Written inline with no type header, so the reader must call ParticipantInfo.CREATOR at
        // exactly this point in the sequence.
        participantInfo.writeToParcel(parcel, flags)
        parcel.writeString(languageFromName)
        parcel.writeString(languageToName)
        // writeParcelable records the class name. The reader resolves it with this class's class
        // loader, and its !! throws if null comes back.
        parcel.writeParcelable(profileInfo, flags)
        parcel.writeString(serviceTypeName)
        // Serialized as an object, so the reader casts it back to Date. The cast fails if anything
        // else sits at this position.
        parcel.writeSerializable(timeConnected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CallInProgressDto> {
            override fun createFromParcel(parcel: Parcel): CallInProgressDto {
                return CallInProgressDto(
                    callMayBeRecorded = parcel.readInt() != 0,
                    participantInfo = ParticipantInfo.CREATOR.createFromParcel(parcel),
                    languageFromName = parcel.readString()!!,
                    languageToName = parcel.readString()!!,
                    profileInfo = parcel.readParcelable<Profile>(CallInProgressDto::class.java.classLoader)!!,
                    serviceTypeName = parcel.readString()!!,
                    timeConnected = parcel.readSerializable() as Date)
            }

            override fun newArray(size: Int): Array<CallInProgressDto?> {
                return arrayOfNulls(size)
            }
        }
    }
}
