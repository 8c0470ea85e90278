/*
 * Renders a NextScheduledCallInfo list row for a delegate-based adapter. The row shows a status
 * colour strip, the interlocutor's name, photo and joined marker, the date, description and info
 * texts, and three action buttons: join, begin call and leave. Button listeners are attached once,
 * when a holder is created, and look up the bound item only at click time. That way a recycled
 * holder reports the item it currently shows. Each button, and the row itself, passes that item to
 * one of four listeners supplied by the owner.
 */
package com.raltania.appointments.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.raltania.appointments.databinding.AppointmentsItemNextScheduledCallInfoBinding
import com.raltania.appointments.domain.dto.NextScheduledCallInfo
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setVisibleOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setEnabledOptional
import com.raltania.core.presentation.views.listeners.OnItemClickListener

/**
 * The delegate implements OnViewHolderClickListener itself, so taps on the whole row arrive in
 * onViewHolderClick, while each button reports through its own listener type.
 */
class NextScheduledCallInfoDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<ListItem>,
    private val onItemJoinClickListener: OnItemJoinClickListener,
    private val onItemBeginCallClickListener: OnItemBeginCallClickListener,
    private val onItemLeaveClickListener: OnItemLeaveClickListener,
) : BaseAdapterDelegate<NextScheduledCallInfo, ClickableViewHolder<AppointmentsItemNextScheduledCallInfoBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<AppointmentsItemNextScheduledCallInfoBinding> {
        val binding = AppointmentsItemNextScheduledCallInfoBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The item is read from the root view when the click happens rather than captured here,
        // because this lambda lives longer than the first bind. The cast holds as long as
        // isForViewType accepts only NextScheduledCallInfo.
        binding.joinButton.setOnSingleClickListener {
            onItemJoinClickListener.onItemJoinClicked(getItemFromItemView(binding.root) as NextScheduledCallInfo)
        }

        binding.beginCallButton.setOnSingleClickListener {
            onItemBeginCallClickListener.onItemBeginCallClicked(getItemFromItemView(binding.root) as NextScheduledCallInfo)
        }

        binding.leaveButton.setOnSingleClickListener {
            onItemLeaveClickListener.onItemLeaveClicked(getItemFromItemView(binding.root) as NextScheduledCallInfo)
        }

        // Passing this hands the delegate to the holder as its row click listener.
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: NextScheduledCallInfo,
        viewHolder: ClickableViewHolder<AppointmentsItemNextScheduledCallInfoBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            // The strip's colour is a resource held by the appointment state, so changing a colour
            // means changing the state, not this binding.
            appointmentStatusView.setBackgroundResource(item.appointmentState.colorRes)

            interlocutorJoinedImageView.setVisibleOptional(item.interlocutor.isJoined)

            titleTextView.setTextOptional(item.accountUniqueIdText)
            interlocutorNameTextView.setTextOptional(item.interlocutor.requiredName)
            // The photo goes through the injected provider with the small profile-photo type,
            // using the interlocutor's image key.
            imageProvider.loadImage(
                imageView = interlocutorImageView,
                imageKey = item.interlocutor.imageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL_HINT,
            )
            dateAndDurationTextView.setTextOptional(item.dateAndDurationText)
            descriptionTextView.setTextOptional(item.descriptionText)
            infoTextView.setTextOptionalAndVisibility(item.infoText)

            // Each button's loading, visibility and enabled flags come straight from the item on
            // every bind, so the screen state is decided wholly by the NextScheduledCallInfo
            // values.
            joinButton.setLoadingOptional(item.joinButtonIsLoading)
            joinButton.setVisibleOptional(item.joinButtonIsVisible)
            joinButton.setEnabledOptional(item.joinButtonIsEnabled)

            beginCallButton.setLoadingOptional(item.beginCallButtonIsLoading)
            beginCallButton.setVisibleOptional(item.beginCallButtonIsVisible)
            beginCallButton.setEnabledOptional(item.beginCallButtonIsEnabled)

            // The leave button gets only loading and visibility flags here; no enabled flag is
            // applied to it.
            leaveButton.setLoadingOptional(item.leaveButtonIsLoading)
            leaveButton.setVisibleOptional(item.leaveButtonIsVisible)
        }
    }

    /**
     * Handles taps on the row itself and resolves the item from the tapped view, the same way the
     * button callbacks do.
     */
    override fun onViewHolderClick(view: View) {
        onItemClickListener.onItemClicked(getItemFromItemView(view) as NextScheduledCallInfo)
    }

    override fun isForViewType(item: ListItem) = item is NextScheduledCallInfo

    /**
     * These are single-method interfaces, so callers can pass a lambda for each button.
     */
    fun interface OnItemJoinClickListener {
        fun onItemJoinClicked(item: NextScheduledCallInfo)
    }

    fun interface OnItemBeginCallClickListener {
        fun onItemBeginCallClicked(item: NextScheduledCallInfo)
    }

    fun interface OnItemLeaveClickListener {
        fun onItemLeaveClicked(item: NextScheduledCallInfo)
    }
}
