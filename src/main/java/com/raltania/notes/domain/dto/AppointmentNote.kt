/*
 * Holds one appointment row for a list, with its status, its start date as both a Date and
 * preformatted text, the interpreter company and its notes.
 */
package com.raltania.notes.domain.dto

import com.raltania.core.domain.dto.AppointmentStatus
import com.raltania.core.domain.dto.Note
import com.raltania.core.presentation.list.ListItem

import java.util.Date

data class AppointmentNote(
    override val id: Long,
    val accountUniqueId: Long,
    val appointmentStatus: AppointmentStatus,
    val startDate: Date,
    val startDateText: String,
    val interpreterCompanyName: String,
    val notes: List<Note>
) : ListItem
