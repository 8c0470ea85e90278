/*
 * Inflates, binds and handles clicks for Endpoint rows in an endpoints list. The view holder takes
 * this delegate as its click listener. A click is turned back into its Endpoint through the base
 * class and passed to the listener supplied at construction.
 */
package com.raltania.auth.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.auth.databinding.AuthItemEndpointBinding
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class EndpointsAdapterDelegate(private val onItemClickListener: OnItemClickListener<Endpoint>) :
    BaseAdapterDelegate<Endpoint, ClickableViewHolder<AuthItemEndpointBinding>>(),
    OnViewHolderClickListener {

    /**
     * The holder receives `this`, so row clicks come back to onViewHolderClick.
     */
    override fun onCreateViewHolder(parent: ViewGroup) =
        ClickableViewHolder(AuthItemEndpointBinding.inflate(LayoutInflater.from(parent.context), parent, false), this)

    override fun onBindViewHolder(
        item: Endpoint,
        viewHolder: ClickableViewHolder<AuthItemEndpointBinding>,
        payloads: List<Any>,
    ) {
        // Only the title resource is shown; the endpoint's other fields are not displayed.
        viewHolder.binding.titleTextView.setText(item.titleRes)
    }

    /**
     * Claims every item type, so the adapter is expected to hold only Endpoint items.
     */
    override fun isForViewType(item: ListItem): Boolean {
        return true
    }

    override fun onViewHolderClick(view: View) {
        // The cast relies on that rule; a non-Endpoint item here would throw ClassCastException.
        val item = getItemFromItemView(view) as Endpoint
        onItemClickListener.onItemClicked(item)
    }
}
