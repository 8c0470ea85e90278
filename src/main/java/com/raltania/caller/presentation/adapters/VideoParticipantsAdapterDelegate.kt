/*
 * Binds one video-call participant row for a delegated list adapter. onBindViewHolder reads the
 * change payloads and runs either one bind helper or bindAll. Each helper updates one part of the
 * row: the mute and pin icons beside the name, the video sink and privacy placeholder, the network
 * indicator, or the dominant-speaker background. bindAll also sets the name and role labels and
 * the profile image before calling every helper. The mute and pin helpers share the name
 * TextView's compound drawables, so each one reads back and keeps the other's slot. Row taps come
 * back through the holder to onViewHolderClick.
 */
package com.raltania.caller.presentation.adapters

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.raltania.caller.R
import com.raltania.caller.databinding.CallerItemVideoCallParticipantBinding
import com.raltania.caller.presentation.dto.VideoParticipantInfo
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.setVisibleOptionalAnimated
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.twilio.video.NetworkQualityLevel
import com.twilio.video.Participant
import com.twilio.video.VideoView

class VideoParticipantsAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<ListItem>,
) :
    BaseAdapterDelegate<VideoParticipantInfo, ClickableViewHolder<CallerItemVideoCallParticipantBinding>>(),
    OnViewHolderClickListener {

    /**
     * The holder gets this delegate as its click listener, which is how taps on a row reach
     * onViewHolderClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<CallerItemVideoCallParticipantBinding> =
        CallerItemVideoCallParticipantBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
            .run { ClickableViewHolder(this, this@VideoParticipantsAdapterDelegate) }

    override fun onBindViewHolder(
        item: VideoParticipantInfo,
        viewHolder: ClickableViewHolder<CallerItemVideoCallParticipantBinding>,
        payloads: List<Any>,
    ) = with(viewHolder.binding) {
        // Several payloads mean several parts changed, so the whole row is rebound instead of only
        // the first match. A single payload runs the first matching helper in the order listed. An
        // empty list or an ALL payload falls through to bindAll. For example, [PIN] runs only
        // bindPin, while [PIN, VIDEO] runs bindAll.
        when {
            payloads.size > 1 -> bindAll(
                root,
                interpreterLabelTextView,
                nameTextView,
                privacyModeImageView,
                videoView,
                privacyModeLinearLayout,
                poorConnectionView,
                poorConnectionImageView,
                item
            )
            payloads.contains(VideoParticipantsPayload.AUDIO) -> bindAudio(nameTextView, item)
            payloads.contains(VideoParticipantsPayload.PIN) -> bindPin(nameTextView, item)
            payloads.contains(VideoParticipantsPayload.VIDEO) -> bindVideo(
                videoView,
                privacyModeLinearLayout,
                item
            )
            payloads.contains(VideoParticipantsPayload.NETWORK) -> bindPoorConnection(
                poorConnectionView,
                poorConnectionImageView,
                item
            )
            payloads.contains(VideoParticipantsPayload.DOMINANT_SPEAKER) -> bindDominantSpeaker(
                root,
                item
            )
            else -> bindAll(
                root,
                interpreterLabelTextView,
                nameTextView,
                privacyModeImageView,
                videoView,
                privacyModeLinearLayout,
                poorConnectionView,
                poorConnectionImageView,
                item
            )
        }
    }

    private fun bindAll(
        itemView: View,
        interpreterLabelTextView: TextView,
        nameTextView: TextView,
        privacyModeImageView: ImageView,
        videoView: VideoView,
        privacyView: View,
        poorConnectionView: View,
        poorConnectionImageView: ImageView,
        item: VideoParticipantInfo
    ) {
        // With an empty name, the role is shown in the name field and the separate label gets an
        // empty string, so the role is not shown twice.
        if (item.name.isNotEmpty()) {
            interpreterLabelTextView.setTextOptionalAndVisibility(item.role)
            nameTextView.text = item.name
        } else {
            interpreterLabelTextView.setTextOptionalAndVisibility("")
            nameTextView.text = item.role
        }
        // Loads the small profile photo for the privacy-mode image.
        imageProvider.loadImage(privacyModeImageView, item.imageKey, imageType = ImageType.PROFILE_PHOTO_SMALL)
        bindAudio(nameTextView, item)
        bindPin(nameTextView, item)
        bindVideo(videoView, privacyView, item)
        bindPoorConnection(poorConnectionView, poorConnectionImageView, item)
        bindDominantSpeaker(itemView, item)
    }

    private fun bindAudio(nameTextView: TextView, item: VideoParticipantInfo) {
        // The mic-off icon is set only when audio is disabled; null clears the start slot.
        val audioDrawable =
            if (item.audioEnabled) null else
                ContextCompat.getDrawable(
                    nameTextView.context,
                    R.drawable.ic_baseline_mic_off_16
                )
        // Index 2 is the end slot of the relative array (start, top, end, bottom). It is read back
        // so that the pin icon set by bindPin survives this call.
        val drawableEnd = nameTextView.compoundDrawablesRelative[2]
        nameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            audioDrawable,
            null,
            drawableEnd,
            null
        )
    }

    private fun bindPin(nameTextView: TextView, item: VideoParticipantInfo) {
        val pinDrawable =
            if (item.pinEnabled)
                ContextCompat.getDrawable(
                    nameTextView.context,
                    R.drawable.ic_baseline_push_pin_16
                )
            else null

        // Index 0 is the start slot, kept so that the mute icon set by bindAudio is not lost when
        // the pin changes.
        val drawableStart = nameTextView.compoundDrawablesRelative[0]
        nameTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            drawableStart,
            null,
            pinDrawable,
            null
        )
    }

    private fun bindVideo(videoView: VideoView, privacyView: View, item: VideoParticipantInfo) {
        // With no participant or a disconnected one, sinks are left alone, but the visibility
        // toggles below still run. Only the first video track is attached to or detached from the
        // VideoView.
        item.participant?.let {
            if (it.state != Participant.State.DISCONNECTED) {
                if (item.videoEnabled) {
                    it.videoTracks.firstOrNull()?.videoTrack?.addSink(videoView)
                } else {
                    it.videoTracks.firstOrNull()?.videoTrack?.removeSink(videoView)
                }
            }
        }
        // The video view and the privacy placeholder are always set to opposite visibility states.
        videoView.setVisibleOptionalAnimated(item.videoEnabled)
        privacyView.setVisibleOptionalAnimated(!item.videoEnabled)
    }

    private fun bindPoorConnection(
        poorConnectionView: View,
        poorConnectionImageView: ImageView,
        item: VideoParticipantInfo
    ) {
        // Level zero shows a static wifi-off icon. Levels one and two show an animated icon that
        // starts right away. Any other level hides the indicator.
        when (item.networkQualityLevel) {
            NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ZERO -> {
                poorConnectionView.setVisibleOptional(true)
                poorConnectionImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        poorConnectionImageView.context,
                        R.drawable.ic_baseline_wifi_off_24
                    )
                )
            }
            NetworkQualityLevel.NETWORK_QUALITY_LEVEL_ONE,
            NetworkQualityLevel.NETWORK_QUALITY_LEVEL_TWO,
            -> {
                poorConnectionView.setVisibleOptional(true)
                // The drawable is cast and started only if the resource is an AnimationDrawable;
                // otherwise the safe cast skips the start.
                poorConnectionImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        poorConnectionImageView.context,
                        R.drawable.wifi_animation
                    )
                )
                (poorConnectionImageView.drawable as? AnimationDrawable)?.start()
            }
            else -> {
                // Stopping any running animation keeps a hidden indicator from animating after
                // quality recovers.
                poorConnectionView.setVisibleOptional(false)
                (poorConnectionImageView.drawable as? AnimationDrawable)?.stop()
            }
        }
    }

    private fun bindDominantSpeaker(
        itemView: View,
        item: VideoParticipantInfo
    ) {
        // The dominant speaker gets the highlight colour; every other row is reset to gray, so
        // recycled rows do not keep an old highlight.
        itemView.setBackgroundResource(
            if (item.dominantSpeaker) R.color.success_1_25 else R.color.gray_1
        )
    }

    override fun onViewHolderClick(view: View) {
        // getItemFromItemView, from the base delegate, maps the clicked view back to its bound
        // list item before it is forwarded.
        onItemClickListener.onItemClicked(getItemFromItemView(view))
    }

    /**
     * Only VideoParticipantInfo items are handled by this delegate.
     */
    override fun isForViewType(item: ListItem) = item is VideoParticipantInfo
}
