/*
 * A push announcement's title and message, compared by identity, not content.
 */
package com.raltania.interpretmanager.domain.dto

class AnnouncementPush(
    val title: String,
    val message: String
)
