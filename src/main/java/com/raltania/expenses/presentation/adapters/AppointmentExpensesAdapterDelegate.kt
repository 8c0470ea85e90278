/*
 * Renders one AppointmentExpense as a clickable list row and passes taps back to the supplied
 * listener. The adapter uses isForViewType to pick this delegate. It then calls onCreateViewHolder
 * to inflate a row whose clicks route back here, and onBindViewHolder to fill that row from the
 * item. onViewHolderClick later maps the tapped view back to its item.
 */
package com.raltania.expenses.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.ClickableViewHolder
import com.raltania.core.presentation.adapters.OnViewHolderClickListener
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import com.raltania.expenses.R
import com.raltania.expenses.databinding.ExpensesItemAppointmentExpenseBinding
import com.raltania.expenses.domain.dto.AppointmentExpense

internal class AppointmentExpensesAdapterDelegate(
    private val imageProvider: ImageProvider,
    private val onItemClickListener: OnItemClickListener<AppointmentExpense>
) : BaseAdapterDelegate<AppointmentExpense, ClickableViewHolder<ExpensesItemAppointmentExpenseBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(
        parent: ViewGroup
    ): ClickableViewHolder<ExpensesItemAppointmentExpenseBinding> {
        // attachToRoot is false so the list attaches the row itself, while the parent still
        // supplies the layout params.
        val binding = ExpensesItemAppointmentExpenseBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // Passing this delegate as the click listener sends every row tap to onViewHolderClick.
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: AppointmentExpense,
        viewHolder: ClickableViewHolder<ExpensesItemAppointmentExpenseBinding>,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so every bind rewrites all fields and reloads the company photo.
        with(viewHolder.binding) {
            val context = root.context
            titleTextView.text = context.getString(R.string.appointment_n, item.accountUniqueId)
            amountTextView.text = item.totalAmountText
            dateAndDurationTextView.text = item.startDateAndDurationText
            imageProvider.loadImage(photoImageView, item.companyImageKey, imageType = ImageType.PROFILE_PHOTO_SMALL)
            interpreterTextView.text = item.companyName
            // expensesCount serves both to pick the plural form and as the format argument, so
            // counts such as 1 and 3 can select different wordings.
            expensesTextView.text = context.resources.getQuantityString(
                R.plurals.expenses_count,
                item.expensesCount,
                item.expensesCount
            )
        }
    }

    override fun onViewHolderClick(view: View) {
        // The item is resolved from the clicked view at tap time rather than stored in the holder
        // when it is bound.
        val item = getItemFromItemView(view)

        onItemClickListener.onItemClicked(item)
    }

    override fun isForViewType(item: ListItem): Boolean =
        item is AppointmentExpense
}
