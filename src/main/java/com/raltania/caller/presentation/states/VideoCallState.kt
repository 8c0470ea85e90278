/*
 * Holds the immutable screen state of a video call and derives from it which participant fills the
 * main view and which fill the secondary list. It implements Parcelable by hand: writeToParcel
 * writes every constructor field in one fixed order, and CREATOR reads them back in that same
 * order to rebuild the state. Any field added or reordered must change both sides together, or
 * every later read will shift.
 */
package com.raltania.caller.presentation.states

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.CallAudioDevice
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.VideoParticipantConfirmationInfo
import com.raltania.caller.presentation.dto.VideoParticipantInfo
import com.raltania.core.presentation.list.ListItem
import com.twilio.video.VideoScaleType

data class VideoCallState(
    val hintViewVisible: Boolean = true,
    val callInProgressDto: CallInProgressDto,
    val chatEnabled: Boolean = false,
    val chatUnreadMessagesCount: Int = 0,
    val durationText: String,
    val localParticipant: VideoParticipantInfo,
    val menuVisible: Boolean = false,
    val mainViewVideoScaleType: VideoScaleType = VideoScaleType.ASPECT_FILL,
    val pinParticipantId: String? = null,
    val dominantSpeakerParticipantId: String? = null,
    val participantFullName: String,
    val remoteParticipants: List<VideoParticipantInfo>,
    val thirdPartyParticipantConfirmations: List<VideoParticipantConfirmationInfo>,
    val audioDevice: CallAudioDevice,
    val thirdPartyLimitReached: Boolean = false,
    val shareLink: String = "",
    val shareEmailSubject: String = "",
    val shareEmailBody: String = "",
    val callEnded: Boolean = false
) : Parcelable {

    /**
     * Evaluated once in the constructor from callInProgressDto, so copy() with a new dto
     * recomputes it; it is not parcelled but rebuilt from the unparcelled dto.
     */
    val callMayBeRecorded: Boolean = callInProgressDto.callMayBeRecorded

    /**
     * A null or empty id gives null, the local id gives the local participant, and any other id is
     * searched among remotes, so an id matching no remote also gives null.
     */
    fun getPinParticipant(): VideoParticipantInfo? =
        if (this.pinParticipantId.isNullOrEmpty()) null
        else if (this.pinParticipantId != localParticipant.id) remoteParticipants.find { it.id == pinParticipantId }
        else localParticipant

    private fun getDominantSpeakerParticipant(): VideoParticipantInfo? =
        if (this.dominantSpeakerParticipantId.isNullOrEmpty()) null
        else if (this.dominantSpeakerParticipantId != localParticipant.id) remoteParticipants.find { it.id == dominantSpeakerParticipantId }
        else localParticipant

    /**
     * Falls through pinned, then dominant speaker, then first remote, then local; for example,
     * with no pin, no dominant speaker and remotes [A, B], A is shown.
     */
    val mainParticipant: VideoParticipantInfo
        get() = getPinParticipant()
            ?: getDominantSpeakerParticipant()
            ?: remoteParticipants.firstOrNull()
            ?: localParticipant

    val secondaryParticipants: List<ListItem>
        get() = when {
            // With exactly one remote and the local participant not pinned, that remote is left
            // out of the list, which holds the local participant plus confirmations; otherwise the
            // local participant and all remotes are listed.
            remoteParticipants.size == 1 && getPinParticipant()?.id != localParticipant.id -> listOf<ListItem>(
                localParticipant
            ) + thirdPartyParticipantConfirmations
            else -> listOf<ListItem>(localParticipant) + remoteParticipants + thirdPartyParticipantConfirmations
        }

    /**
     * Zero flags no file descriptors among the written values.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 ints and read back as != 0.
        parcel.writeInt(if (hintViewVisible) 1 else 0)
        callInProgressDto.writeToParcel(parcel, flags)
        parcel.writeInt(if (chatEnabled) 1 else 0)
        parcel.writeInt(chatUnreadMessagesCount)
        parcel.writeString(durationText)
        localParticipant.writeToParcel(parcel, flags)
        parcel.writeInt(if (menuVisible) 1 else 0)
        // Enums travel by name and are restored with valueOf, which throws on a name the enum
        // lacks.
        parcel.writeString(mainViewVideoScaleType.name)
        // These two may be null; writeString accepts null, and the reader leaves them nullable.
        parcel.writeString(pinParticipantId)
        parcel.writeString(dominantSpeakerParticipantId)
        parcel.writeString(participantFullName)
        // Each list is preceded by its size so the reader knows how many elements follow.
        parcel.writeInt(remoteParticipants.size)
        remoteParticipants.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(thirdPartyParticipantConfirmations.size)
        thirdPartyParticipantConfirmations.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(audioDevice.name)
        parcel.writeInt(if (thirdPartyLimitReached) 1 else 0)
        parcel.writeString(shareLink)
        parcel.writeString(shareEmailSubject)
        parcel.writeString(shareEmailBody)
        parcel.writeInt(if (callEnded) 1 else 0)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<VideoCallState> = object : Parcelable.Creator<VideoCallState> {
            // Reads follow the write order exactly; each non-null string is asserted with !!,
            // which throws if a null was read.
            override fun createFromParcel(parcel: Parcel): VideoCallState {
                return VideoCallState(
                    parcel.readInt() != 0,
                    CallInProgressDto.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    VideoParticipantInfo.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    VideoScaleType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    (1..parcel.readInt()).map { VideoParticipantInfo.CREATOR.createFromParcel(parcel) },
                    (1..parcel.readInt()).map { VideoParticipantConfirmationInfo.CREATOR.createFromParcel(parcel) },
                    CallAudioDevice.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )
            }

            // Returns an array of the requested size holding only nulls.
            override fun newArray(size: Int): Array<VideoCallState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
