/*
 * Shows Membership items as company rows. onCreateViewHolder inflates the row binding, and
 * onBindViewHolder fills it with the master company image and two account names through the
 * injected ImageProvider. isForViewType accepts only Membership items, and the delegate keeps no
 * state besides the provider.
 */
package com.raltania.caller.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.caller.databinding.CallerItemCompanyBinding
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.domain.dto.Membership
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class OnDemandCompaniesAdapterDelegate(private val imageProvider: ImageProvider) :
    BaseAdapterDelegate<Membership, SimpleViewHolder<CallerItemCompanyBinding>>() {

    /**
     * Passing false to inflate leaves the row detached, so the parent only supplies layout
     * parameters and the list attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<CallerItemCompanyBinding> =
        SimpleViewHolder(
            CallerItemCompanyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(
        item: Membership,
        viewHolder: SimpleViewHolder<CallerItemCompanyBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            // The image shown in interpreterImageView comes from the master company's key, not
            // from the interpreter's account.
            imageProvider.loadImage(
                imageView = interpreterImageView,
                imageKey = item.masterCompanyImageKey,
                imageType = ImageType.PROFILE_PHOTO_BIG_HINT
            )
            // Payloads are never read, so every bind resets the image and both texts, even for a
            // partial update.
            companyTextView.text = item.masterCompanyAccountName
            interpreterTextView.text = item.companyAccountName
        }
    }

    override fun isForViewType(item: ListItem): Boolean = item is Membership
}
