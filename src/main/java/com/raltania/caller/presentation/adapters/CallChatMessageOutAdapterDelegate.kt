/*
 * Renders a chat message sent by the current user, with sent time, text and a small profile photo,
 * but no sender name. It mirrors the incoming delegate: the image provider is fetched lazily from
 * CallerDependencyComponent, and payloads are ignored, so each bind sets every field.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.databinding.CallerItemCallChatOutBinding
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class CallChatMessageOutAdapterDelegate :
    BaseAdapterDelegate<CallChatMessage, SimpleViewHolder<CallerItemCallChatOutBinding>>() {
    /**
     * This is resolved on first access, so the dependency provider must be ready before the first
     * outgoing row is bound.
     */
    private val imageProvider: ImageProvider by lazy {
        CallerDependencyComponent.getCallerDependenciesProvider().imageProvider
    }

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<CallerItemCallChatOutBinding> {
        val binding = CallerItemCallChatOutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CallChatMessage,
        viewHolder: SimpleViewHolder<CallerItemCallChatOutBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            timeTextView.text = item.sentTimeText
            messageTextView.text = item.text

            photoImageView.run {
                imageProvider.loadImage(
                    this,
                    item.userImageKey,
                    imageType = ImageType.PROFILE_PHOTO_SMALL_HINT
                )
            }
        }
    }

    /**
     * This is the complement of the incoming delegate's check: only messages with isFromMe true
     * are drawn here.
     */
    override fun isForViewType(item: ListItem): Boolean = ((item is CallChatMessage) && item.isFromMe)
}
