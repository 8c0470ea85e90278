/*
 * Holds one signature as a list row, its id serving as the ListItem id.
 */
package com.raltania.appointments.domain.dto

import com.raltania.core.presentation.list.ListItem

import java.util.Date

class AppointmentSignature(
    override val id: Long,
    val dateCreated: Date?,
    val dateCreatedText: String,
    val name: String
) : ListItem
