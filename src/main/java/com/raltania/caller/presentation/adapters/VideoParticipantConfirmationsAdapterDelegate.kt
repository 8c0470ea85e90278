/*
 * Shows pending video-participant confirmations, each with admit and remove buttons. The button
 * handlers are attached once in onCreateViewHolder, not on every bind. Each handler looks up the
 * item from the row's root view when tapped instead of capturing one when the row is created. Both
 * actions go to the nested OnConfirmationInfoClickListener, while onBindViewHolder only sets the
 * information text.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.caller.databinding.CallerItemVideoCallParticipantConfirmationBinding
import com.raltania.caller.presentation.dto.VideoParticipantConfirmationInfo
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class VideoParticipantConfirmationsAdapterDelegate(
    private val onConfirmationInfoClickListener: OnConfirmationInfoClickListener
) : BaseAdapterDelegate<VideoParticipantConfirmationInfo, SimpleViewHolder<CallerItemVideoCallParticipantConfirmationBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<CallerItemVideoCallParticipantConfirmationBinding> =
        SimpleViewHolder(
            CallerItemVideoCallParticipantConfirmationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ).apply {
            with(binding) {
                admitButton.setOnSingleClickListener {
                    // The item is resolved from root, the row's item view, not from the tapped
                    // button, and cast to the type this delegate accepts.
                    val item = getItemFromItemView(root) as VideoParticipantConfirmationInfo
                    onConfirmationInfoClickListener.onConfirmationAdmitClick(item)
                }
                removeButton.setOnSingleClickListener {
                    // The lookup is the same as for admit, so both buttons always report the same
                    // row's item.
                    val item = getItemFromItemView(root) as VideoParticipantConfirmationInfo
                    onConfirmationInfoClickListener.onConfirmationRemoveClick(item)
                }
            }
        }

    override fun onBindViewHolder(
        item: VideoParticipantConfirmationInfo,
        viewHolder: SimpleViewHolder<CallerItemVideoCallParticipantConfirmationBinding>,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so any change rebinds the information text.
        viewHolder.binding.informationTextView.setTextOptional(item.information)
    }

    override fun isForViewType(item: ListItem) = item is VideoParticipantConfirmationInfo

    /**
     * Receives the two row actions separately, each with the confirmation item of the tapped row.
     */
    interface OnConfirmationInfoClickListener {
        fun onConfirmationAdmitClick(item: VideoParticipantConfirmationInfo)
        fun onConfirmationRemoveClick(item: VideoParticipantConfirmationInfo)
    }
}
