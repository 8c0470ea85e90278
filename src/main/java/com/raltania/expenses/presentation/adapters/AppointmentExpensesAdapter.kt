/*
 * Builds a list adapter that shows appointment expense rows followed by support for a load-more
 * row, by registering two delegates with the base adapter's delegate manager when it is
 * constructed.
 */
package com.raltania.expenses.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.adapters.LoadMoreAdapterDelegate
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.domain.dto.AppointmentExpense

class AppointmentExpensesAdapter(
    imageProvider: ImageProvider,
    onItemClickListener: OnItemClickListener<AppointmentExpense>
) : BaseAdapter() {
    init {
        // The image provider and click listener are not kept as fields here; they go straight to
        // the row delegate, which holds them.
        delegatesManager
            .addDelegate(
                AppointmentExpensesAdapterDelegate(
                    imageProvider,
                    onItemClickListener
                )
            )
            .addDelegate(LoadMoreAdapterDelegate)
    }
}
