/*
 * Binds QuickDial rows and reports taps on them. onCreateViewHolder passes the delegate itself to
 * each ClickableViewHolder as the click listener, so one instance handles clicks for every row it
 * creates. onViewHolderClick maps the tapped view back to its item and forwards it to the injected
 * listener, and onBindViewHolder only sets texts and icon opacity.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.caller.databinding.CallerItemQuickDialBinding
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class QuickDialsAdapterDelegate(
    private val onItemClickListener: OnItemClickListener<QuickDial>
) : BaseAdapterDelegate<QuickDial, ClickableViewHolder<CallerItemQuickDialBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<CallerItemQuickDialBinding> =
        ClickableViewHolder(
            CallerItemQuickDialBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            this
        )

    override fun onBindViewHolder(
        item: QuickDial,
        viewHolder: ClickableViewHolder<CallerItemQuickDialBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            languagesTextView.text = item.languagesText
            // A null serviceType sets null text, which leaves the text view empty.
            serviceTypeTextView.text = item.serviceType?.name
            // Both icons stay visible: an allowed mode is drawn fully opaque and a disallowed one
            // at 25% opacity.
            audioImageView.alpha = if (item.audioAllowed) 1f else 0.25f
            videoImageView.alpha = if (item.videoAllowed) 1f else 0.25f
        }
    }

    override fun onViewHolderClick(view: View) {
        // The cast throws ClassCastException if the row's item is not a QuickDial, so it relies on
        // isForViewType having routed only QuickDial rows here.
        val item = getItemFromItemView(view) as QuickDial
        onItemClickListener.onItemClicked(item)
    }

    override fun isForViewType(item: ListItem) = item is QuickDial
}
