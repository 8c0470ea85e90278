package com.raltania.appointments.data.api.dto.entities

/**
 * The other party in a scheduled call, with an ID, an image key, a name and whether they have
 * joined.
 */
class ScheduledCallInterlocutorEntity {
    val imageKey: String? = null
    val interlocutorId: Long? = null
    val isJoined: Boolean? = null
    val requiredName: String? = null
}
