/*
 * Renders Membership items as list rows: the base adapter asks isForViewType which items this
 * delegate handles, creates rows with onCreateViewHolder and fills them in onBindViewHolder with
 * an image and the company account name.
 */
package com.raltania.accounts.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.accounts.databinding.AccountsItemAccountBinding
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.domain.dto.Membership
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem

class AccountsAdapterDelegate(private val imageProvider: ImageProvider) :
  BaseAdapterDelegate<Membership, SimpleViewHolder<AccountsItemAccountBinding>>() {

  override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<AccountsItemAccountBinding> {
    return SimpleViewHolder(
      AccountsItemAccountBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
      )
    )
  }

  /**
   * Payloads are ignored, so every bind sets both the image and the title again.
   */
  override fun onBindViewHolder(
    item: Membership,
    viewHolder: SimpleViewHolder<AccountsItemAccountBinding>,
    payloads: List<Any>
  ) {
    viewHolder.binding.apply {
      // A membership with a master company account shows the master company's image key; if
      // masterCompanyAccountId is null, it uses its own company image key instead.
      imageProvider.loadImage(
        accountImageView,
        if (item.masterCompanyAccountId != null) item.masterCompanyImageKey
        else item.companyImageKey,
        imageType = ImageType.PROFILE_PHOTO_BIG_HINT
      )
      titleTextView.text = item.fullCompanyAccountName
    }
  }

  /**
   * Every Membership item is bound here; other ListItem types are left to other delegates.
   */
  override fun isForViewType(item: ListItem): Boolean {
    return item is Membership
  }
}
