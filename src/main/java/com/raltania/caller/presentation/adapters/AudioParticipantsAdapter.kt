/*
 * Displays call participants in a list through a single delegate and computes change payloads
 * during updates, so that a timer tick does not trigger a full rebind. When an old and a new
 * AudioParticipantInfo differ only by duration (per isDurationOnlyUpdate), the payload is
 * DURATION. Any other change, including a pair that is not of that type, yields ALL. The delegate
 * reads these payloads to decide whether to reload the photo and name.
 */
package com.raltania.caller.presentation.adapters

import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.RecyclerViewUpdater

class AudioParticipantsAdapter(
    imageProvider: ImageProvider,
    onAudioParticipantClickListener: AudioParticipantsAdapterDelegate.OnAudioParticipantClickListener
) : BaseAdapter() {
    init {
        // One delegate serves every row, so only AudioParticipantInfo items can be shown here.
        delegatesManager.addDelegate(AudioParticipantsAdapterDelegate(imageProvider, onAudioParticipantClickListener))
    }

    override fun updateItems(oldItems: List<ListItem>, newItems: List<ListItem>) {
        // The payload chosen here is the value AudioParticipantsAdapterDelegate looks for in its
        // payloads list.
        RecyclerViewUpdater.withItemsDefaultComparison(oldItems, newItems).withChangePayloadCallback(object :
            RecyclerViewUpdater.ChangePayloadCallback<ListItem> {
            override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any {
                return if (oldItem is AudioParticipantInfo && newItem is AudioParticipantInfo) {
                    if (oldItem.isDurationOnlyUpdate(newItem)) {
                        AudioParticipantsPayload.DURATION
                    } else {
                        AudioParticipantsPayload.ALL
                    }
                } else {
                    // A mixed or foreign item pair can't be compared field by field, so it gets
                    // ALL, the full-rebind case.
                    AudioParticipantsPayload.ALL
                }
            }
        }).update(this)
    }
}
