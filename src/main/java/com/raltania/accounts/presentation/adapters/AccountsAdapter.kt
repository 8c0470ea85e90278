/*
 * Builds a list adapter that renders memberships through a single delegate sharing the given image
 * provider.
 */
package com.raltania.accounts.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter

class AccountsAdapter(imageProvider: ImageProvider) : BaseAdapter() {

  init {
    delegatesManager.addDelegate(AccountsAdapterDelegate(imageProvider))
  }
}
