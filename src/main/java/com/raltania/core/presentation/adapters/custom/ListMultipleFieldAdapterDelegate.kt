/*
 * Draws one multi-select custom field row and forwards taps on its value to the shared listener.
 * The holder is built once with a click handler that reads whichever item is bound at tap time.
 * Binding reads the diff payloads. An error-only change rewrites just the error text, a value-only
 * change rewrites just the selected-options text, and anything else redraws label, error, enabled
 * state and value. The value text is built from the item's options and selected ids.
 */
package com.raltania.core.presentation.adapters.custom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.R
import com.raltania.core.data.emptyToNull
import com.raltania.core.databinding.ItemFieldMultipleListBinding
import com.raltania.core.domain.dto.custom.ListMultipleCustomField
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setOnSingleClickListener
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.CustomFieldListener

internal class ListMultipleFieldAdapterDelegate(
    private val customFieldListener: CustomFieldListener,
) : BaseAdapterDelegate<ListMultipleCustomField, SimpleViewHolder<ItemFieldMultipleListBinding>>() {
    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldMultipleListBinding> {
        val binding = ItemFieldMultipleListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = SimpleViewHolder(binding)
        // Set once per holder, not on each bind. The bound item is read from the item view at click
        // time, because the holder is reused for other rows.
        binding.valueTextView.setOnSingleClickListener {
            // Only the field id is reported; the listener works out what happens next for that
            // field.
            customFieldListener.onListMultipleClicked(getItemFromItemView(holder.itemView).fieldId)
        }

        return holder
    }

    override fun onBindViewHolder(
        item: ListMultipleCustomField,
        viewHolder: SimpleViewHolder<ItemFieldMultipleListBinding>,
        payloads: List<Any>,
    ) {
        val binding = viewHolder.binding
        // This is an else-if chain, so a payload list holding both ERROR and VALUE updates only
        // the error. An empty payload list, as on a first bind, falls through to the full bind.
        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
        } else if (payloads.contains(CustomFieldPayload.VALUE)) {
            binding.valueTextView.setTextOptional(getOptionsText(binding.root.context, item))
        } else {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.errorTextView.setTextOptionalAndVisibility(item.error)

            // A read-only field disables the value view.
            binding.valueTextView.isEnabled = !item.readonly
            binding.valueTextView.setTextOptional(getOptionsText(binding.root.context, item))
        }
    }

    /**
     * Keeps options whose id appears in item.value and joins their names with the separator
     * string. Names come in the order of item.options, not the order of the selection. For
     * example, options A(1), B(2), C(3) with value [3, 1] give "A", separator, "C".
     */
    private fun getOptionsText(context: Context, item: ListMultipleCustomField): String {
        val selectedOptionsText = item.options
            .filter { item.value.contains(it.id) }
            .joinToString(separator = context.getString(R.string.separator_comma)) { option -> option.name }
            .emptyToNull()
        // With no matching id the join is empty, and emptyToNull is relied on to turn that into
        // null so the select_options prompt shows instead.
        return selectedOptionsText ?: context.getString(R.string.select_options)
    }

    /**
     * Picks this delegate for ListMultipleCustomField rows only.
     */
    override fun isForViewType(item: ListItem): Boolean {
        return item is ListMultipleCustomField
    }
}
