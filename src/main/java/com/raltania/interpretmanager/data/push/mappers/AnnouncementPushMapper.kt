/*
 * Converts raw push data into an announcement, or null when unusable.
 */
package com.raltania.interpretmanager.data.push.mappers

import com.raltania.interpretmanager.domain.dto.AnnouncementPush

interface AnnouncementPushMapper {
    fun mapAnnouncementPush(pushData: Map<String, String>): AnnouncementPush?
}
