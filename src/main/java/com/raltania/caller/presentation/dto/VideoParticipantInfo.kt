/*
 * Describes one video-call participant as a list item, with flags for audio, video, pin, network
 * quality and dominant speaker. create fills it from a live Twilio Participant and keeps that
 * object in a mutable field read by muteActionIsEnabled. That field is outside the constructor, so
 * equals, copy and parceling ignore it. The is…OnlyUpdate checks compare two instances to tell
 * whether exactly one display flag changed.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable

import com.raltania.core.presentation.list.ListItem
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.Participant

data class VideoParticipantInfo(
    override val id: String,
    val audioEnabled: Boolean,
    val imageKey: String?,
    val name: String,
    val pinEnabled: Boolean,
    val role: String,
    val videoEnabled: Boolean,
    val thirdPartyParticipantId: Long?,
    val networkQualityLevel: NetworkQualityLevel,
    val dominantSpeaker: Boolean,
    val phoneNumber: String?
) : ListItem, Parcelable {

    /**
     * An instance rebuilt from a Parcel or made by copy has null here until someone sets it again.
     */
    var participant: Participant? = null
    val muteActionIsEnabled: Boolean
        get() {
            // A missing audio track counts as enabled. With thirdPartyParticipantId 7 and a
            // participant without audio tracks the result is true; a disabled first track gives
            // false, and a null participant always gives false.
            val audioEnabled = participant?.audioTracks
                ?.firstOrNull()
                ?.audioTrack
                ?.isEnabled ?: true
            return thirdPartyParticipantId != null && participant != null && audioEnabled
        }

    val removeActionIsEnabled: Boolean
        get() {
            // Needs only the third-party id, not a live participant, so it still holds after
            // unparceling.
            return thirdPartyParticipantId != null
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoParticipantInfo> =
            object : Parcelable.Creator<VideoParticipantInfo> {
                override fun createFromParcel(parcel: Parcel): VideoParticipantInfo {
                    return VideoParticipantInfo(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) {
                            parcel.readLong()
                        } else {
                            null
                        },
                        NetworkQualityLevel.valueOf(parcel.readString()!!),
                        parcel.readInt() != 0,
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<VideoParticipantInfo?> {
                    return arrayOfNulls(size)
                }
            }

        /**
         * Uses the participant's sid as id. Audio and video come from the first track publication
         * only and default to false when there are no tracks; name and role default to empty
         * strings, and pin and dominant speaker to false.
         */
        fun create(
            imageKey: String? = null,
            name: String? = null,
            participant: Participant,
            role: String? = null,
            thirdPartyParticipantId: Long? = null,
            phoneNumber: String? = null
        ): VideoParticipantInfo = VideoParticipantInfo(
            id = participant.sid,
            audioEnabled = participant.audioTracks.firstOrNull()?.isTrackEnabled ?: false,
            imageKey = imageKey,
            name = name ?: "",
            pinEnabled = false,
            role = role ?: "",
            videoEnabled = participant.videoTracks.firstOrNull()?.isTrackEnabled ?: false,
            networkQualityLevel = participant.networkQualityLevel,
            thirdPartyParticipantId = thirdPartyParticipantId,
            dominantSpeaker = false,
            phoneNumber = phoneNumber
        ).apply {
            // Attaching the Participant after construction is what lets muteActionIsEnabled see
            // live audio tracks.
            this.participant = participant
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (audioEnabled) 1 else 0)
        parcel.writeString(imageKey)
        parcel.writeString(name)
        parcel.writeInt(if (pinEnabled) 1 else 0)
        parcel.writeString(role)
        parcel.writeInt(if (videoEnabled) 1 else 0)
        // Writes 0 alone for null, or 1 then the long, matching the flag check in
        // createFromParcel.
        if (thirdPartyParticipantId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(thirdPartyParticipantId)
        }
        parcel.writeString(networkQualityLevel.name)
        parcel.writeInt(if (dominantSpeaker) 1 else 0)
        parcel.writeString(phoneNumber)
    }

    /**
     * True only when audioEnabled differs while id, name, role, pin, video, network quality and
     * dominant speaker all match. imageKey, phoneNumber and thirdPartyParticipantId are not
     * compared, and if audio and video both changed this returns false.
     */
    fun isAudioOnlyUpdate(videoParticipantInfo: VideoParticipantInfo): Boolean =
        audioEnabled != videoParticipantInfo.audioEnabled && id == videoParticipantInfo.id && name == videoParticipantInfo.name && role == videoParticipantInfo.role && pinEnabled == videoParticipantInfo.pinEnabled && videoEnabled == videoParticipantInfo.videoEnabled && networkQualityLevel == videoParticipantInfo.networkQualityLevel && dominantSpeaker == videoParticipantInfo.dominantSpeaker

    /**
     * Same pattern, with pinEnabled as the one field allowed to differ.
     */
    fun isPinOnlyUpdate(videoParticipantInfo: VideoParticipantInfo): Boolean =
        pinEnabled != videoParticipantInfo.pinEnabled && id == videoParticipantInfo.id && audioEnabled == videoParticipantInfo.audioEnabled && name == videoParticipantInfo.name && role == videoParticipantInfo.role && videoEnabled == videoParticipantInfo.videoEnabled && networkQualityLevel == videoParticipantInfo.networkQualityLevel && dominantSpeaker == videoParticipantInfo.dominantSpeaker

    fun isVideoOnlyUpdate(videoParticipantInfo: VideoParticipantInfo): Boolean =
        videoEnabled != videoParticipantInfo.videoEnabled && id == videoParticipantInfo.id && audioEnabled == videoParticipantInfo.audioEnabled && name == videoParticipantInfo.name && role == videoParticipantInfo.role && pinEnabled == videoParticipantInfo.pinEnabled && networkQualityLevel == videoParticipantInfo.networkQualityLevel && dominantSpeaker == videoParticipantInfo.dominantSpeaker

    fun isNetworkQualityLevelOnlyUpdate(videoParticipantInfo: VideoParticipantInfo): Boolean =
        networkQualityLevel != videoParticipantInfo.networkQualityLevel && id == videoParticipantInfo.id && audioEnabled == videoParticipantInfo.audioEnabled && name == videoParticipantInfo.name && role == videoParticipantInfo.role && pinEnabled == videoParticipantInfo.pinEnabled && videoEnabled == videoParticipantInfo.videoEnabled && dominantSpeaker == videoParticipantInfo.dominantSpeaker

    /**
     * Same pattern for dominantSpeaker. For any pair, at most one of these five checks is true,
     * since each needs its own field to differ and the others to match.
     */
    fun isDominantSpeakerOnlyUpdate(videoParticipantInfo: VideoParticipantInfo): Boolean =
        dominantSpeaker != videoParticipantInfo.dominantSpeaker && id == videoParticipantInfo.id && audioEnabled == videoParticipantInfo.audioEnabled && name == videoParticipantInfo.name && role == videoParticipantInfo.role && pinEnabled == videoParticipantInfo.pinEnabled && videoEnabled == videoParticipantInfo.videoEnabled && networkQualityLevel == videoParticipantInfo.networkQualityLevel

}
