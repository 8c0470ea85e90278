/*
 * Renders an Expense as a clickable row showing a receipt thumbnail, date, category, optional
 * vendor, amount and creator photo, and forwards taps to the supplied listener. onCreateViewHolder
 * inflates the row and wires its clicks back to this delegate. onBindViewHolder copies the item's
 * fields into the views, and onViewHolderClick resolves the tapped view to its item.
 */
package com.raltania.expenses.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.databinding.ExpensesItemExpenseBinding
import com.raltania.expenses.domain.dto.Expense

internal class ExpensesAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<Expense>
) : BaseAdapterDelegate<Expense, ClickableViewHolder<ExpensesItemExpenseBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): ClickableViewHolder<ExpensesItemExpenseBinding> {
        val binding = ExpensesItemExpenseBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: Expense,
        viewHolder: ClickableViewHolder<ExpensesItemExpenseBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            // Both images load through the same provider with different ImageType values: the
            // receipt uses the small attachment size and the creator's avatar uses the small
            // profile-photo size.
            imageProvider.loadImage(
                expenseImageView,
                imageUrl = item.receiptImageUrl,
                imageType = ImageType.ATTACHMENT_SMALL
            )
            dateTextView.text = item.createdDateText
            categoryTextView.text = item.category.name
            vendorTextView.text = item.vendor
            // Visibility is set on every bind, so a recycled row that showed a vendor is hidden
            // again when this item's vendor is null or empty.
            vendorTextView.isVisible = !item.vendor.isNullOrEmpty()
            expenseTextView.text = item.amountText
            imageProvider.loadImage(
                photoImageView,
                item.createdByUserAccountImageKey,
                imageType = ImageType.PROFILE_PHOTO_SMALL
            )
        }
    }

    override fun onViewHolderClick(view: View) {
        // The item is taken from the tapped view at click time, not captured during binding.
        val item = getItemFromItemView(view)

        onItemClickListener.onItemClicked(item)
    }

    override fun isForViewType(item: ListItem): Boolean =
        item is Expense
}
