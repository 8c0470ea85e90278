/*
 * Holds the display state of an audio call screen and copies it to and from an Android Parcel by
 * hand. writeToParcel writes each field in declaration order: nested DTOs through their own
 * writeToParcel, booleans as 0 or 1 ints, the participant list as a count followed by each entry,
 * and the audio device by enum name. The private Parcel constructor reads them back in exactly
 * that order, so any field added must sit at the same position in both. CREATOR is how the
 * framework reaches that constructor.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.caller.presentation.dto.CallInProgressDto

data class AudioCallState(
    val callInProgressDto: CallInProgressDto,
    val chatEnabled: Boolean = false,
    val chatUnreadMessagesCount: Int = 0,
    val durationText: String,
    val languagesText: String,
    val audioEnabled: Boolean = true,
    val participants: List<AudioParticipantInfo> = emptyList(),
    val poorConnection: Boolean = false,
    val profileImageKey: String?,
    val profileFullName: String,
    val serviceTypeText: String,
    val audioDevice: CallAudioDevice,
    val thirdPartyLimitReached: Boolean = false,
    val callEnded: Boolean = false
) : Parcelable {

    /**
     * Declared in the body, so it is not parceled and is left out of equals and copy; it is
     * recomputed from callInProgressDto whenever an instance is built.
     */
    val callMayBeRecorded = callInProgressDto.callMayBeRecorded

    /**
     * Read order must mirror writeToParcel. Strings are read with !!, so only profileImageKey may
     * be null.
     */
    private constructor(parcel: Parcel) : this(
        CallInProgressDto.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        mutableListOf<AudioParticipantInfo>().apply {
            // The written count decides how many entries are read; with count 2, two participants
            // are read and the next int is poorConnection.
            repeat(parcel.readInt()) {
                add(AudioParticipantInfo.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        CallAudioDevice.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        callInProgressDto.writeToParcel(parcel, flags)
        parcel.writeInt( if (chatEnabled) 1 else 0)
        parcel.writeInt(chatUnreadMessagesCount)
        parcel.writeString(durationText)
        parcel.writeString(languagesText)
        parcel.writeInt( if (audioEnabled) 1 else 0)
        // The count must come before the entries because the reader needs it to know when the list
        // ends.
        parcel.writeInt(participants.count())
        participants.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt( if (poorConnection) 1 else 0)
        parcel.writeString(profileImageKey)
        parcel.writeString(profileFullName)
        parcel.writeString(serviceTypeText)
        parcel.writeString(audioDevice.name)
        parcel.writeInt( if (thirdPartyLimitReached) 1 else 0)
        parcel.writeInt( if (callEnded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioCallState> {
            override fun createFromParcel(parcel: Parcel): AudioCallState {
                return AudioCallState(parcel)
            }

            override fun newArray(size: Int): Array<AudioCallState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
