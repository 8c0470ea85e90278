/*
 * Shows a checkbox-group custom field as a label, an error line and one MaterialCheckBox per
 * option, checked when the field's value holds that option's id. Binding depends on the payload:
 * ERROR refreshes only the error text, VALUE only copies the value ids into the delegate's shared
 * id list, and a full bind rebuilds every checkbox. Each checkbox click recomputes the selected
 * ids from the views on screen and reports them to the CustomFieldListener under the field's id.
 */
package com.raltania.core.presentation.adapters.custom

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import com.raltania.core.R
import com.raltania.core.databinding.ItemFieldCheckBoxBinding
import com.raltania.core.domain.dto.custom.CheckBoxCustomField
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setTextAppearanceCompat
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.views.listeners.CustomFieldListener
import com.google.android.material.checkbox.MaterialCheckBox

class CheckBoxFieldAdapterDelegate(private val customFieldListener: CustomFieldListener) :
    BaseAdapterDelegate<CheckBoxCustomField, SimpleViewHolder<ItemFieldCheckBoxBinding>>() {

    /**
     * One list for the whole delegate, not one per item. A VALUE payload fills it, and every
     * checkbox click rebuilds it from the clicked field's checkboxes.
     */
    private var resultListIds: MutableList<Long> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldCheckBoxBinding> {
        val binding =
            ItemFieldCheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CheckBoxCustomField,
        viewHolder: SimpleViewHolder<ItemFieldCheckBoxBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        // ERROR is checked before VALUE, so a bind that carries both payloads updates only the
        // error text.
        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
        } else if (payloads.contains(CustomFieldPayload.VALUE)) {
            // A VALUE-only bind touches no view, so the checkboxes keep their current checked
            // states.
            resultListIds = item.value.toMutableList()
        } else {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
            binding.linearLayout.isEnabled = !item.readonly
            // Old checkboxes are removed first, so the container's child order matches
            // item.options index for index, which the click handler depends on.
            binding.linearLayout.removeAllViews()
            item.options.forEach { option ->
                val checkBox = MaterialCheckBox(
                    ContextThemeWrapper(
                        binding.root.context,
                        R.style.CheckBoxTheme
                    )
                ).apply {
                    setTextAppearanceCompat(R.style.Text_Size16)
                    isEnabled = !item.readonly
                    isChecked = item.value.contains(option.id)
                    text = option.name
                    // For options with ids 7, 9 and 12 where the second and third boxes are
                    // checked, the filter keeps indexes 1 and 2, and the listener receives [9,
                    // 12].
                    setOnClickListener {
                        // Rebuilds the ids from this field's checkbox states, then hands the same
                        // mutable list, not a copy, to the listener.
                        resultListIds = item.options.filterIndexed { index, _ ->
                            (binding.linearLayout.getChildAt(index) as? MaterialCheckBox)?.isChecked == true
                        }.map { it.id }.toMutableList()
                        customFieldListener.onFieldChanged(item.fieldId, resultListIds)
                    }
                }
                binding.linearLayout.addView(checkBox as View)
            }
        }
    }

    override fun isForViewType(item: ListItem): Boolean {
        return item is CheckBoxCustomField
    }
}
