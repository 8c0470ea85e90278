/*
 * Shows a single-line text custom field and reports each edit to the CustomFieldListener. The text
 * watcher is added once, at holder creation, so on each change it resolves the item currently
 * bound to the holder's view and reports under that field's id. Binding depends on the payload:
 * ERROR updates only the layout error, VALUE changes nothing, and any other bind sets the label,
 * error, enabled state and text.
 */
package com.raltania.core.presentation.adapters.custom

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.raltania.core.databinding.ItemFieldEditTextSingleLineBinding
import com.raltania.core.domain.dto.custom.EditTextCustomField
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.views.listeners.CustomFieldListener

class EditTextSingleLineFieldAdapterDelegate(private val customFieldListener: CustomFieldListener) :
    BaseAdapterDelegate<EditTextCustomField, SimpleViewHolder<ItemFieldEditTextSingleLineBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldEditTextSingleLineBinding> {
        val binding =
            ItemFieldEditTextSingleLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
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
                    // Resolving the field on each change keeps the report tied to the field the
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
        viewHolder: SimpleViewHolder<ItemFieldEditTextSingleLineBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.textInputLayout.error = item.error
        } else if (!payloads.contains(CustomFieldPayload.VALUE)) {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.textInputLayout.error = item.error
            binding.textInputEditText.isEnabled = !item.readonly
            // If this changes the EditText text, the watcher added in onCreateViewHolder fires and
            // sends the bound value back to the listener.
            binding.textInputEditText.setTextOptional(item.value)
        }
    }

    /**
     * Only EditTextCustomField items whose field type is the single-line one are accepted here.
     */
    override fun isForViewType(item: ListItem): Boolean {
        return item is EditTextCustomField && item.fieldType == FieldType.EDIT_TEXT_SINGLE_LINE
    }
}
