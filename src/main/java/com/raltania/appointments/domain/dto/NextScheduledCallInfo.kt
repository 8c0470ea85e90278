/*
 * Holds one upcoming appointment as a list entry, pairing raw appointment data with ready-made
 * display texts and join, leave and begin-call button flags. Its derived callType and
 * toCallSetupDto turn the appointment into the setup object for an outgoing scheduled call.
 */
package com.raltania.appointments.domain.dto

import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.presentation.list.ListItem
import java.time.Duration
import java.util.Date

/**
 * The button visibility, enablement and loading flags are separate stored values: nothing here
 * derives them from isJoined, canJoin or isCallPerformed. A copy() that changes one of these
 * fields leaves the others as they were.
 */
data class NextScheduledCallInfo(
    override val id: Long,
    val accountUniqueId: Long,
    val accountUniqueIdText: String,
    val appointmentState: AppointmentStatus,
    val companyName: String,
    val date: Date,
    val serviceType: ServiceType,
    val language1: Language,
    val language2: Language,
    val duration: Duration,
    val isOPI: Boolean,
    val isJoined: Boolean,
    val canJoin: Boolean,
    val isCallPerformed: Boolean,
    val interlocutor: ScheduledCallInterlocutor,
    val clientCompanyId: Long,
    val companyAccountId: Long,
    val dateAndDurationText: String,
    val descriptionText: String,
    val infoText: String,
    val joinButtonIsLoading: Boolean,
    val joinButtonIsVisible: Boolean,
    val joinButtonIsEnabled: Boolean,
    val leaveButtonIsLoading: Boolean,
    val leaveButtonIsVisible: Boolean,
    val beginCallButtonIsLoading: Boolean,
    val beginCallButtonIsVisible: Boolean,
    val beginCallButtonIsEnabled: Boolean
) : ListItem {
    // OPI appointments are audio-only; everything else is a video call
    val callType get() = if (!isOPI) CallType.OUTGOING_VIDEO_CALL else CallType.OUTGOING_AUDIO_CALL
    /**
     * Reads callType each time: OPI gives an audio call, anything else video. Passes
     * clientCompanyId, not companyAccountId, and always marks the call as scheduled.
     */
    fun toCallSetupDto() = CallSetupDto(callType, clientCompanyId, isRedial = false, isScheduled = true)
}
