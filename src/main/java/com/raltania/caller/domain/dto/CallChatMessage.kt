package com.raltania.caller.domain.dto

import android.os.Parcelable
import com.raltania.core.presentation.list.ListItem
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class CallChatMessage(
    val isFromMe: Boolean,
    val sentTime: Date,
    val sentTimeText: String,
    val text: String,
    val thirdPartyParticipantId: Long?,
    val userId: Long?,
    val userImageKey: String?,
    val senderName: String
) : ListItem, Parcelable {
    /**
     * The id joins userId, or else participant id (or "null"), with text and Date.toString().
     */
    override val id: String
        get() = "${userId ?: thirdPartyParticipantId}$text$sentTime"
}
