/*
 * Holds the display state of one row in a call's participant list. Rows come from two factories:
 * an in-app participant gets fixed defaults with no controls, and a third-party dial gets mute and
 * hang-up controls, visibility driven by its status and a running timer. The class is a ListItem
 * keyed by id and is parcelled by hand, so writeToParcel and CREATOR must keep the same field
 * order. isDurationOnlyUpdate lets callers detect rows where only the timer has moved.
 */
package com.raltania.caller.presentation.dto

import android.os.Parcel
import android.os.Parcelable
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.ThirdPartyDial
import com.raltania.caller.domain.dto.ThirdPartyDialStatus
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.list.ListItem
import java.time.Duration
import java.util.Date

data class AudioParticipantInfo(override val id: String,
                                val audioEnabled: Boolean,
                                val connectionStatusVisible: Boolean,
                                val duration: Long?,
                                val durationString: String?,
                                val durationVisible: Boolean,
                                val hangUpActionEnabled: Boolean,
                                val hangUpActionVisible: Boolean,
                                val imageKey: String?,
                                val muteActionEnabled: Boolean,
                                val muteActionVisible: Boolean,
                                val name: String,
                                val participantId: Long?) : ListItem, Parcelable {

    // True when both duration fields changed and every other field is unchanged.
    fun isDurationOnlyUpdate(audioParticipantInfo: AudioParticipantInfo): Boolean = duration != audioParticipantInfo.duration &&
            durationString != audioParticipantInfo.durationString &&
            durationVisible == audioParticipantInfo.durationVisible &&
            id == audioParticipantInfo.id &&
            audioEnabled == audioParticipantInfo.audioEnabled &&
            connectionStatusVisible == audioParticipantInfo.connectionStatusVisible &&
            hangUpActionEnabled == audioParticipantInfo.hangUpActionEnabled &&
            hangUpActionVisible == audioParticipantInfo.hangUpActionVisible &&
            imageKey == audioParticipantInfo.imageKey &&
            muteActionEnabled == audioParticipantInfo.muteActionEnabled &&
            muteActionVisible == audioParticipantInfo.muteActionVisible &&
            name == audioParticipantInfo.name &&
            participantId == audioParticipantInfo.participantId

    companion object {
        /**
         * Builds a plain row: the id is userAccountId as a string, every action and the timer are
         * hidden or disabled, and participantId stays null. A null requiredName becomes an empty
         * name.
         */
        fun createByParticipantInfo(participantInfo: ParticipantInfo): AudioParticipantInfo {
            return AudioParticipantInfo(id = participantInfo.userAccountId.toString(),
                audioEnabled = true,
                connectionStatusVisible = false,
                duration = null,
                durationString = null,
                durationVisible = false,
                hangUpActionEnabled = false,
                hangUpActionVisible = false,
                imageKey = participantInfo.imageKey,
                muteActionEnabled = false,
                muteActionVisible = false,
                name = participantInfo.requiredName ?: "",
                participantId = null)
        }

        /**
         * Connection status shows only for CALLING, REQUESTED and CONNECTING. The timer and the
         * mute action are active only for CONNECTED, and any other status hides both the status
         * and the timer. Hang-up is always enabled and visible here.
         */
        fun createByThirdPartyDial(dateDurationFormatter: DateDurationFormatter,
                                   thirdPartyParticipant: ThirdPartyDial): AudioParticipantInfo {
            // Reads the clock on every call, so two builds of the same dial can differ only in
            // duration and durationString, which is the case isDurationOnlyUpdate detects. Integer
            // division drops milliseconds: received 5 400 ms ago with timePassed 30 gives 5 + 30 =
            // 35 seconds.
            val seconds: Long = (Date().time - thirdPartyParticipant.timeDateReceived.time) / 1000 + thirdPartyParticipant.timePassed
            return AudioParticipantInfo(id = thirdPartyParticipant.identity,
                audioEnabled = !thirdPartyParticipant.isMuted,
                connectionStatusVisible = thirdPartyParticipant.thirdPartyDialStatus == ThirdPartyDialStatus.CALLING ||
                        thirdPartyParticipant.thirdPartyDialStatus == ThirdPartyDialStatus.REQUESTED ||
                        thirdPartyParticipant.thirdPartyDialStatus == ThirdPartyDialStatus.CONNECTING,
                duration = seconds,
                durationString = dateDurationFormatter.formatTimer(Duration.ofSeconds(seconds)),
                durationVisible = thirdPartyParticipant.thirdPartyDialStatus == ThirdPartyDialStatus.CONNECTED,
                hangUpActionEnabled = true,
                hangUpActionVisible = true,
                imageKey = null,
                muteActionEnabled = thirdPartyParticipant.thirdPartyDialStatus == ThirdPartyDialStatus.CONNECTED,
                muteActionVisible = true,
                name = thirdPartyParticipant.name,
                participantId = thirdPartyParticipant.participantId)
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. A non-zero int is true, and
         * each nullable Long is preceded by a presence int. The !! on id and name throws if a null
         * string was read.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<AudioParticipantInfo> {
            override fun createFromParcel(parcel: Parcel): AudioParticipantInfo {
                return AudioParticipantInfo(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<AudioParticipantInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because none of the fields are file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints. Changing the order or count of writes here without changing
     * createFromParcel misreads every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(if (audioEnabled) 1 else 0)
        parcel.writeInt(if (connectionStatusVisible) 1 else 0)
        // The flag tells the reader whether a long follows, so null is sent as a lone 0 with no
        // long after it.
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(durationString)
        parcel.writeInt(if (durationVisible) 1 else 0)
        parcel.writeInt(if (hangUpActionEnabled) 1 else 0)
        parcel.writeInt(if (hangUpActionVisible) 1 else 0)
        parcel.writeString(imageKey)
        parcel.writeInt(if (muteActionEnabled) 1 else 0)
        parcel.writeInt(if (muteActionVisible) 1 else 0)
        parcel.writeString(name)
        // Uses the same presence-flag scheme as duration, so createFromParcel reads a long only
        // after a 1.
        if (participantId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(participantId)
        }
    }
}
