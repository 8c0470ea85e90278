/*
 * Renders Membership items as list rows: it inflates a row binding, fills in the company image and
 * name, and routes taps back to the caller. The delegate gives itself as the click listener to
 * every view holder it creates. A tap therefore arrives in onViewHolderClick, which finds the item
 * behind the clicked view and forwards it to the supplied listener.
 */
package com.raltania.main.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.domain.dto.Membership
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.main.databinding.MainItemMembershipBinding

class MembershipAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<ListItem>
) : BaseAdapterDelegate<Membership, ClickableViewHolder<MainItemMembershipBinding>>(),
    OnViewHolderClickListener {
    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<MainItemMembershipBinding> {
        return ClickableViewHolder(
            MainItemMembershipBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this
        )
    }

    override fun onBindViewHolder(
        item: Membership,
        viewHolder: ClickableViewHolder<MainItemMembershipBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        // If the membership has a master company account, the row shows the master company's
        // image; otherwise it shows the membership's own company image.
        imageProvider.loadImage(
            binding.membershipImageView,
            if (item.masterCompanyAccountId != null) item.masterCompanyImageKey else item.companyImageKey,
            imageType = ImageType.PROFILE_PHOTO_BIG_HINT
        )
        binding.titleTextView.text = item.fullCompanyAccountName
    }

    override fun onViewHolderClick(view: View) {
        onItemClickListener.onItemClicked(getItemFromItemView(view) as Membership)
    }

    /**
     * The adapter uses this check to choose a delegate for each item, and this delegate accepts
     * Membership only.
     */
    override fun isForViewType(item: ListItem): Boolean {
        return item is Membership
    }
}
