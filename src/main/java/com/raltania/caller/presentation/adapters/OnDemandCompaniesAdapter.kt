/*
 * Lists on-demand companies through one delegate, which receives the supplied image provider.
 */
package com.raltania.caller.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter

class OnDemandCompaniesAdapter(imageProvider: ImageProvider) : BaseAdapter() {
    init {
        delegatesManager.addDelegate(OnDemandCompaniesAdapterDelegate(imageProvider))
    }
}
