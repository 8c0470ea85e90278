/*
 * Holds one note from the API; every field is nullable, so keys missing from the JSON stay null.
 */
package com.raltania.core.data.api.dto.entities

import java.util.Date

class NoteEntity {
    val appointmentId: Long? = null
    val createdDate: Date? = null
    val isNew: Boolean? = null
    val note: String? = null
    val noteId: Long? = null
    val userFullName: String? = null
    val userImageKey: String? = null
    val userPictureKey: String? = null
}
