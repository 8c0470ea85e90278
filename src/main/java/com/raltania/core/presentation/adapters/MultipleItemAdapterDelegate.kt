/*
 * Shows CheckedItem rows as checkboxes and is its own click target: each holder it creates passes
 * root clicks back here, where the bound item is read from the view tag and reported with its
 * checked flag taken from the checkbox. Binding sets the optional text color, the checked state
 * and the name.
 */
package com.raltania.core.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.raltania.core.R
import com.raltania.core.databinding.ItemCheckboxBinding
import com.raltania.core.presentation.list.CheckedItem
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.OnItemClickListener

class MultipleItemAdapterDelegate(
    private val onItemClickListener: OnItemClickListener<CheckedItem>
) : BaseAdapterDelegate<CheckedItem, ClickableViewHolder<ItemCheckboxBinding>>(),
    OnViewHolderClickListener {

    override fun onCreateViewHolder(parent: ViewGroup): ClickableViewHolder<ItemCheckboxBinding> {
        val binding =
            ItemCheckboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClickableViewHolder(binding, this)
    }

    override fun onBindViewHolder(
        item: CheckedItem,
        viewHolder: ClickableViewHolder<ItemCheckboxBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            item.textColorRes?.let { colorRes ->
                itemTitleCheckBox.setTextColor(ContextCompat.getColor(itemTitleCheckBox.context, colorRes))
            }
            itemTitleCheckBox.isChecked = item.checked
            itemTitleCheckBox.text = item.name
        }
    }

    override fun isForViewType(item: ListItem): Boolean = item is CheckedItem

    override fun onViewHolderClick(view: View) {
        val item = getItemFromItemView(view)
        // The checked value comes from the checkbox's current state rather than from the bound
        // item, and copy builds the reported item from the bound one.
        val updatedItem = item.copy(checked = view.findViewById<CheckBox>(R.id.itemTitleCheckBox).isChecked)
        onItemClickListener.onItemClicked(updatedItem)
    }
}
