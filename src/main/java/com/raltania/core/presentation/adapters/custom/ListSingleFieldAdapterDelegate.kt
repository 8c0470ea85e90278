/*
 * Draws one single-choice custom field as a dropdown of option names and reports the chosen option
 * id to the listener. The selection handler is attached once per holder and reads the currently
 * bound item. An error-only payload rewrites just the error text, and a value-only payload changes
 * nothing. Other binds reset the label, error, enabled state, shown text and dropdown list.
 */
package com.raltania.core.presentation.adapters.custom

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.raltania.core.R
import com.raltania.core.databinding.ItemFieldListBinding
import com.raltania.core.domain.dto.custom.ListSingleCustomField
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.views.listeners.CustomFieldListener

internal class ListSingleFieldAdapterDelegate(
    private val customFieldListener: CustomFieldListener
) : BaseAdapterDelegate<ListSingleCustomField, SimpleViewHolder<ItemFieldListBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldListBinding> {
        val binding =
            ItemFieldListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        
        val holder = SimpleViewHolder(binding)
        // The position is used as an index into the options of the item bound to this holder when
        // the click happens.
        binding.autoCompleteTextView.setOnItemClickListener { _, _, position, _ ->
            binding.autoCompleteTextView.error = null
            val item = getItemFromItemView(holder.itemView) as ListSingleCustomField
            customFieldListener.onFieldChanged(item.fieldId, item.options[position].id)
        }

        return holder
    }

    override fun onBindViewHolder(
        item: ListSingleCustomField,
        viewHolder: SimpleViewHolder<ItemFieldListBinding>,
        payloads: List<Any>,
    ) {
        val binding = viewHolder.binding

        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
        } else if (!payloads.contains(CustomFieldPayload.VALUE)) {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.errorTextView.setTextOptionalAndVisibility(item.error)

            binding.autoCompleteTextView.isEnabled = !item.readonly
            // Matches item.value against option ids; a value with no matching option shows the
            // select_option prompt.
            val selectedOptionText = item.options.find { it.id == item.value }?.name
            binding.autoCompleteTextView.setText(
                selectedOptionText ?: binding.root.context.getString(R.string.select_option)
            )
            // The adapter is rebuilt on each full bind because the holder may have shown another
            // field's options before.
            val adapter =
                ArrayAdapter(
                    binding.root.context,
                    R.layout.item_text,
                    item.options.map { it.name }
                )
            binding.autoCompleteTextView.setAdapter(adapter)

        }
    }

    override fun isForViewType(item: ListItem): Boolean {
        return item is ListSingleCustomField
    }
}
