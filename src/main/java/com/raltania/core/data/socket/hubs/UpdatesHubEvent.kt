/*
 * Closed set of events the updates hub can emit. Cases that carry data are classes, and cases
 * without data are singleton objects, so a `when` over UpdatesHubEvent can be exhaustive.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Note

sealed class UpdatesHubEvent {

    class ClientProfileUpdated(
        val clientProfile: ClientProfile
    ) : UpdatesHubEvent()

    class InterpreterProfileUpdated(
        val interpreterProfile: InterpreterProfile
    ) : UpdatesHubEvent()

    object ProfileUpdated : UpdatesHubEvent()

    class NewNoteCreated(
        val note: Note
    ) : UpdatesHubEvent()

    class NotesRead(
        val appointmentId: Long
    ) : UpdatesHubEvent()

    class NotesUnreadCount(val count: Int) : UpdatesHubEvent()

    object SignOut : UpdatesHubEvent()

    object WentOffline : UpdatesHubEvent()

    object WentOnline : UpdatesHubEvent()

    object ScheduledCallQuantity : UpdatesHubEvent()

    object ScheduledCallParticipation : UpdatesHubEvent()

    object CanJoinToScheduledCall: UpdatesHubEvent()

    /**
     * The payload type is fully qualified because this subclass has the same simple name,
     * CallRated, as the DTO.
     */
    class CallRated(val callRated: com.raltania.core.domain.dto.CallRated) : UpdatesHubEvent()
}
