/*
 * Renders a chat message from another participant, with sent time, sender name, text and a small
 * profile photo. The image provider is resolved lazily from CallerDependencyComponent on first use
 * instead of being passed in. So the dependency provider must already be available by the time the
 * first row is bound. Payloads are ignored, so every bind rewrites all fields.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.databinding.CallerItemCallChatInBinding
import com.raltania.caller.domain.dto.CallChatMessage
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class CallChatMessageInAdapterDelegate :
    BaseAdapterDelegate<CallChatMessage, SimpleViewHolder<CallerItemCallChatInBinding>>() {
    /**
     * This is lazy, so CallerDependencyComponent is queried only once, on the first bind, and not
     * when the adapter is built.
     */
    private val imageProvider: ImageProvider by lazy {
        CallerDependencyComponent.getCallerDependenciesProvider().imageProvider
    }

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<CallerItemCallChatInBinding> {
        val binding = CallerItemCallChatInBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CallChatMessage,
        viewHolder: SimpleViewHolder<CallerItemCallChatInBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            timeTextView.text = item.sentTimeText
            participantNameTextView.text = item.senderName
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
     * Only messages not sent by the current user match. The outgoing delegate takes the rest, so
     * each CallChatMessage matches exactly one of the two.
     */
    override fun isForViewType(item: ListItem): Boolean = ((item is CallChatMessage) && item.isFromMe.not())
}
