/*
 * Adapter that mixes participant rows and confirmation rows. init registers one delegate for each
 * kind, and each delegate's isForViewType claims its own item type. updateItems diffs the old and
 * new lists with RecyclerViewUpdater, and a payload callback labels each changed participant with
 * the one aspect that differs. The diff is then applied to this adapter through update(this).
 */
package com.raltania.caller.presentation.adapters

import com.raltania.caller.presentation.dto.VideoParticipantInfo
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.RecyclerViewUpdater
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class VideoParticipantsAdapter(
    imageProvider: ImageProvider,
    onItemClickListener: OnItemClickListener<ListItem>,
    onConfirmationInfoClickListener: VideoParticipantConfirmationsAdapterDelegate.OnConfirmationInfoClickListener
) : BaseAdapter() {

    init {
        // The image provider and the item click listener go to the participant delegate, and the
        // confirmation listener goes to the confirmation delegate.
        delegatesManager
            .addDelegate(
                VideoParticipantsAdapterDelegate(
                    imageProvider,
                    onItemClickListener
                )
            )
            .addDelegate(
                VideoParticipantConfirmationsAdapterDelegate(
                    onConfirmationInfoClickListener
                )
            )
    }

    override fun updateItems(oldItems: List<ListItem>, newItems: List<ListItem>) {
        RecyclerViewUpdater.withItemsDefaultComparison(oldItems, newItems)
            .withChangePayloadCallback(object : RecyclerViewUpdater.ChangePayloadCallback<ListItem> {

                // The checks run in order and the first true one picks the payload. For example,
                // if isAudioOnlyUpdate holds, AUDIO is sent and the later checks are skipped. When
                // no check holds, ALL is sent.
                override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? =
                    if (oldItem is VideoParticipantInfo && newItem is VideoParticipantInfo) {
                        when {
                            oldItem.isAudioOnlyUpdate(newItem) -> VideoParticipantsPayload.AUDIO
                            oldItem.isPinOnlyUpdate(newItem) -> VideoParticipantsPayload.PIN
                            oldItem.isVideoOnlyUpdate(newItem) -> VideoParticipantsPayload.VIDEO
                            oldItem.isNetworkQualityLevelOnlyUpdate(newItem) -> VideoParticipantsPayload.NETWORK
                            oldItem.isDominantSpeakerOnlyUpdate(newItem) -> VideoParticipantsPayload.DOMINANT_SPEAKER
                            else -> VideoParticipantsPayload.ALL
                        }
                    } else {
                        // A pair in which either item is not a VideoParticipantInfo, such as a
                        // confirmation row, always gets ALL.
                        VideoParticipantsPayload.ALL
                    }
            })
            .update(this)
    }

}
