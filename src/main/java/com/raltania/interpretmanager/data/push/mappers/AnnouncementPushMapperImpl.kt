/*
 * Builds an AnnouncementPush from push data, falling back to the app name for a missing title.
 */
package com.raltania.interpretmanager.data.push.mappers

import com.raltania.core.data.providers.ResourceProvider
import com.raltania.interpretmanager.R
import com.raltania.interpretmanager.domain.dto.AnnouncementPush

private const val TITLE_KEY = "title"
private const val MESSAGE_KEY = "alert"

class AnnouncementPushMapperImpl(private val resourceProvider: ResourceProvider) :
    AnnouncementPushMapper {
    override fun mapAnnouncementPush(pushData: Map<String, String>): AnnouncementPush? {
        // Only the message is required: without "alert" the function returns null; {alert=Hi}
        // gives the app name as title and Hi as message.
        return AnnouncementPush(
            title = pushData[TITLE_KEY] ?: resourceProvider.getString(R.string.app_name),
            message = pushData[MESSAGE_KEY] ?: return null
        )
    }
}
