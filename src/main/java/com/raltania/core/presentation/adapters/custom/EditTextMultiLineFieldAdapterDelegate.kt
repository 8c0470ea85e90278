/*
 * Shows a multi-line text custom field and reports each edit to the CustomFieldListener. The text
 * watcher is attached once, when the holder is created, so on each change it looks up the item now
 * bound to the holder's view and reports under that field's id. Binding depends on the payload:
 * ERROR refreshes only the layout error, VALUE leaves the views alone, and any other bind sets the
 * label, error, enabled state and text.
 */
package com.raltania.core.presentation.adapters.custom

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.databinding.ItemFieldEditTextMultiLineBinding
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.listeners.CustomFieldListener

class EditTextMultiLineFieldAdapterDelegate(private val customFieldListener: CustomFieldListener) :
    BaseAdapterDelegate<EditTextCustomField, SimpleViewHolder<ItemFieldEditTextMultiLineBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldEditTextMultiLineBinding> {
        val binding =
            ItemFieldEditTextMultiLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SimpleViewHolder(binding)
        binding.textInputEditText.addTextChangedListener(
            object : TextWatcher {

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable?) {
                    // Looking the field up on each change ties the report to whichever field the
                    // recycled holder shows now; the cast throws if that item is not an
                    // EditTextCustomField.
                    val field = getItemFromItemView(holder.itemView) as EditTextCustomField
                    customFieldListener.onFieldChanged(field.fieldId, editable.toString())
                }
            })
        return holder
    }

    override fun onBindViewHolder(
        item: EditTextCustomField,
        viewHolder: SimpleViewHolder<ItemFieldEditTextMultiLineBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.textInputLayout.error = item.error
        } else if (!payloads.contains(CustomFieldPayload.VALUE)) {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.textInputLayout.error = item.error
            binding.textInputEditText.isEnabled = !item.readonly
            // If this changes the EditText text, the watcher from onCreateViewHolder fires and
            // reports the bound value back to the listener.
            binding.textInputEditText.setTextOptional(item.value)
        }
    }

    /**
     * Only EditTextCustomField items whose field type is the multi-line one are accepted here.
     */
    override fun isForViewType(item: ListItem): Boolean {
        return item is EditTextCustomField && item.fieldType == FieldType.EDIT_TEXT_MULTI_LINE
    }
}
