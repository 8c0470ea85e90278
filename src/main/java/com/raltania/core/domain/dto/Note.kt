/*
 * Holds one note on an appointment with its author's display data, keeping the creation date both
 * as a Date and as ready-made text, and takes part in lists as a ListItem.
 */
package com.raltania.core.domain.dto

import com.raltania.core.presentation.list.ListItem
import java.util.Date

data class Note(
    override val id: Long,
    val appointmentId: Long,
    val createdDate: Date,
    val createdDateText: String,
    val isNew: Boolean,
    val note: String,
    val userFullName: String,
    val userImageKey: String?,
    val userPictureKey: String?
) : ListItem
