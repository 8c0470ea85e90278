/*
 * Holds the note-specific custom payload of a push, carrying the appointment id.
 */
package com.raltania.notes.data.push.dto.entities

import com.raltania.push.data.push.dto.entities.PushCustomDataEntity

internal class NotePushCustomDataEntity : PushCustomDataEntity() {

    val appointmentId: Long? = null
}
