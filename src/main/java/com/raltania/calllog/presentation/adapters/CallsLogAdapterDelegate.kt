/*
 * Inflates and binds one call-log row per CallData item and turns row clicks into item callbacks.
 * The delegate is itself the click listener for every holder it creates, so a click goes from the
 * holder back here, where the view is mapped to its item and handed to the supplied listener.
 * isForViewType lets the adapter route only CallData items to this delegate.
 */
package com.raltania.calllog.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.calllog.R
import com.raltania.calllog.databinding.CallLogItemCallBinding
import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class CallsLogAdapterDelegate(
    private val onItemClickListener: OnItemClickListener<CallData>,
) :
    BaseAdapterDelegate<CallData, ClickableViewHolder<CallLogItemCallBinding>>(),
    OnViewHolderClickListener {
    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<CallLogItemCallBinding> {
        // Not attached to the parent here; the RecyclerView attaches the row itself.
        val binding =
            CallLogItemCallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: CallData,
        viewHolder: ClickableViewHolder<CallLogItemCallBinding>,
        payloads: List<Any>,
    ) {
        with(viewHolder.binding) {
            with(root.context) {
                titleTextView.text =
                    getString(
                        R.string.call_n,
                        item.accountUniqueId
                    )
                // The status is shown only as a background color resource taken from the call's
                // status.
                callStatusView.setBackgroundResource(item.callLogStatus.statusColorRes)
                languageTextView.text = item.languagesText
                serviceTypeTextView.text = item.serviceType.name
                callTypeImageView.setImageResource(item.communicationType.iconRes)
                dateTextView.text = item.timeConnectedText
                durationTextView.text = item.durationText
            }
        }
    }

    override fun onViewHolderClick(view: View) {
        // The clicked view is mapped back to its bound item through the base delegate.
        val item = getItemFromItemView(view)
        onItemClickListener.onItemClicked(item)
    }

    override fun isForViewType(item: ListItem): Boolean {
        return item is CallData
    }
}
