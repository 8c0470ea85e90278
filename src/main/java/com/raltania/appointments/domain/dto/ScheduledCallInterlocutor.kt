/*
 * The other party of a scheduled call: Serializable, with an optional imageKey.
 */
package com.raltania.appointments.domain.dto

import java.io.Serializable

class ScheduledCallInterlocutor(
    val interlocutorId: Long,
    val imageKey: String?,
    val isJoined: Boolean,
    val requiredName: String
) : Serializable
