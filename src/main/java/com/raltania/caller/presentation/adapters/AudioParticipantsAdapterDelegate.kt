/*
 * Builds and binds the row for one audio call participant: a name, a photo, a status line, and
 * mute and hang-up buttons. Row clicks are forwarded to OnAudioParticipantClickListener. Buttons
 * and status are refreshed on every bind. The photo load and name are skipped when the payloads
 * contain DURATION, which AudioParticipantsAdapter sends for duration-only changes.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltania.caller.R
import com.raltania.caller.databinding.CallerItemAudioCallParticipantBinding
import com.raltania.caller.presentation.dto.AudioParticipantInfo
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.setSelectedOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class AudioParticipantsAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onAudioParticipantClickListener: OnAudioParticipantClickListener
) : BaseAdapterDelegate<AudioParticipantInfo, SimpleViewHolder<CallerItemAudioCallParticipantBinding>>() {
    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<CallerItemAudioCallParticipantBinding> {
        val binding = CallerItemAudioCallParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        with(binding) {
            // Listeners are attached once, when the holder is created. The item is looked up from
            // the root view at click time and is not captured, because the holder is later bound
            // to other participants.
            muteImageButton.setOnSingleClickListener {
                onAudioParticipantClickListener.onParticipantMuteClick(getItemFromItemView(root))
            }

            hangupImageButton.setOnSingleClickListener {
                onAudioParticipantClickListener.onParticipantHangUpClick(getItemFromItemView(root))
            }
        }

        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: AudioParticipantInfo,
        viewHolder: SimpleViewHolder<CallerItemAudioCallParticipantBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            // The connecting text takes priority over the duration. For example, if both
            // connectionStatusVisible and durationVisible are true, the row shows the connecting
            // text. If neither is true, the value is null and the status view is hidden.
            val statusOptional = when {
                item.connectionStatusVisible -> root.context.getString(R.string.connecting_three_dots)
                item.durationVisible -> item.durationString
                else -> null
            }

            userStatusTextView.setTextOptional(statusOptional)
            userStatusTextView.setVisibleOptional(statusOptional != null)

            muteImageButton.run {
                setVisibleOptionalAnimated(item.muteActionVisible)
                setEnabledOptional(item.muteActionEnabled)
                // The selected state mirrors audioEnabled, so the button's look follows whether
                // the participant's audio is on.
                setSelectedOptional(item.audioEnabled)
            }

            hangupImageButton.run {
                setVisibleOptionalAnimated(item.hangUpActionVisible)
                setEnabledOptional(item.hangUpActionEnabled)
            }

            // This runs for an empty payload list or ALL. With DURATION it is skipped, so a
            // per-second duration update does not reload the image or reset the name.
            if (payloads.contains(AudioParticipantsPayload.DURATION).not()) {
                userImageView.run {
                    imageProvider.loadImage(
                        this,
                        item.imageKey,
                        imageType = ImageType.PROFILE_PHOTO_BIG
                    )
                }

                userNameTextView.setTextOptional(item.name)
            }
        }
    }

    /**
     * AudioParticipantsAdapter registers only this delegate, so this check matches every item it
     * holds.
     */
    override fun isForViewType(item: ListItem): Boolean = item is AudioParticipantInfo

    interface OnAudioParticipantClickListener {
        fun onParticipantMuteClick(item: AudioParticipantInfo)

        fun onParticipantHangUpClick(item: AudioParticipantInfo)
    }
}
