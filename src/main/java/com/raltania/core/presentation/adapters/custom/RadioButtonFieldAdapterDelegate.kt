/*
 * Binds a radio-button custom field into a RadioGroup and reports the user's choice. A full bind
 * rebuilds one MaterialRadioButton per option and checks the one whose id equals the item's value.
 * An ERROR payload refreshes only the error text, and a VALUE payload only stores the value in
 * resultId. The per-holder checked-change listener maps the checked button back to an option id by
 * matching its text against option names, then passes the field id and option id to
 * CustomFieldListener.
 */
package com.raltania.core.presentation.adapters.custom

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.children
import com.raltania.core.R
import com.raltania.core.databinding.ItemFieldRadioButtonBinding
import com.raltania.core.domain.dto.custom.RadioButtonCustomField
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.setLabelRequiredOptional
import com.raltania.core.presentation.setTextAppearanceCompat
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.views.listeners.CustomFieldListener
import com.google.android.material.radiobutton.MaterialRadioButton

class RadioButtonFieldAdapterDelegate(
    private val customFieldListener: CustomFieldListener
) : BaseAdapterDelegate<RadioButtonCustomField, SimpleViewHolder<ItemFieldRadioButtonBinding>>() {
    /**
     * A single value shared by every item this delegate binds. It is set only by a VALUE payload;
     * a full bind pre-checks a button from the item's own value instead.
     */
    private var resultId: Long? = null

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<ItemFieldRadioButtonBinding> {
        val binding = ItemFieldRadioButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = SimpleViewHolder(binding)
        // The listener is attached once per holder and reads the bound item from itemView when it
        // fires, so it stays correct when the holder is rebound to another field. A checkedId of
        // -1 means the selection was cleared and is not reported. requireNotNull throws if no
        // option name equals the button text. With duplicate names, the first matching option's id
        // is reported.
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val customField = getItemFromItemView(holder.itemView) as RadioButtonCustomField
                customFieldListener.onFieldChanged(
                    customField.fieldId,
                    requireNotNull(customField.options.firstOrNull { it.name == binding.radioGroup.findViewById<RadioButton>(checkedId).text }?.id)
                )
            }
        }
        return holder
    }

    override fun onBindViewHolder(
        item: RadioButtonCustomField,
        viewHolder: SimpleViewHolder<ItemFieldRadioButtonBinding>,
        payloads: List<Any>
    ) {
        val binding = viewHolder.binding
        // ERROR is tested first, so a payload list holding both ERROR and VALUE updates only the
        // error text.
        if (payloads.contains(CustomFieldPayload.ERROR)) {
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
        } else if (payloads.contains(CustomFieldPayload.VALUE)) {
            resultId = item.value
        } else {
            binding.labelTextView.setLabelRequiredOptional(item.label, item.required)
            binding.errorTextView.setTextOptionalAndVisibility(item.error)
            // Disabling a ViewGroup does not disable its children, so each button below also gets
            // isEnabled.
            binding.radioGroup.isEnabled = !item.readonly
            // A recycled holder still holds the previous item's buttons, so they are cleared
            // before the new ones are added.
            binding.radioGroup.removeAllViews()
            item.options.forEach {
                MaterialRadioButton(
                    ContextThemeWrapper(
                        binding.root.context,
                        R.style.RadioButtonTheme
                    )
                ).apply {
                    setTextAppearanceCompat(R.style.Text_Size16)
                    isChecked = item.value != null && item.value == it.id
                    isEnabled = !item.readonly
                    text = it.name
                    binding.radioGroup.addView(this)
                }
            }
            // Returns early when no option id equals item.value, leaving the group with nothing
            // checked.
            val checkedId =
                binding.radioGroup.children.filterIsInstance<RadioButton>().firstOrNull { it.isChecked }?.id
                    ?: return
            // This makes the group's own checked id match the button that was pre-checked during
            // construction.
            binding.radioGroup.check(checkedId)
        }
    }

    override fun isForViewType(item: ListItem): Boolean = item is RadioButtonCustomField
}
