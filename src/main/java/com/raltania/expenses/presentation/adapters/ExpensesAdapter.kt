/*
 * Sets up a list adapter for Expense rows by registering a single row delegate with the base
 * adapter's delegate manager, and unlike the appointment list it adds no load-more delegate.
 */
package com.raltania.expenses.presentation.adapters

import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.domain.dto.Expense

class ExpensesAdapter(
    imageProvider: ImageProvider,
    onItemClickListener: OnItemClickListener<Expense>
) : BaseAdapter() {
    init {
        delegatesManager
            .addDelegate(
                ExpensesAdapterDelegate(
                    imageProvider,
                    onItemClickListener
                )
            )
    }
}
