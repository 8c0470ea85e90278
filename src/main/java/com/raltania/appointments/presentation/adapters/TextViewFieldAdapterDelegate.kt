/*
 * Shows a read-only CustomReadOnlyField in the detail list as a row with a label and a value. The
 * row has no click handling, so it uses a plain holder. When the field is marked hidden, a privacy
 * view takes the place of the value.
 */
package com.raltania.appointments.presentation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import com.raltania.appointments.databinding.AppointmentsViewDetailRowBinding
import com.raltania.appointments.domain.dto.CustomReadOnlyField
import com.raltania.core.presentation.adapters.BaseAdapterDelegate
import com.raltania.core.presentation.adapters.SimpleViewHolder
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setTextOptionalAndVisibility
import com.raltania.core.presentation.setVisibleOptional

internal class TextViewFieldAdapterDelegate :
    BaseAdapterDelegate<CustomReadOnlyField, SimpleViewHolder<AppointmentsViewDetailRowBinding>>() {

    override fun onCreateViewHolder(parent: ViewGroup): SimpleViewHolder<AppointmentsViewDetailRowBinding> {
        val binding = AppointmentsViewDetailRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return SimpleViewHolder(binding)
    }

    override fun onBindViewHolder(
        item: CustomReadOnlyField,
        viewHolder: SimpleViewHolder<AppointmentsViewDetailRowBinding>,
        payloads: List<Any>
    ) {
        with(viewHolder.binding) {
            titleTextView.setTextOptionalAndVisibility(item.label)
            valueTextView.setTextOptional(item.value)
            // The value and the privacy view are driven by the same flag with opposite values, so
            // exactly one of them is marked visible. The value text is still set in both cases.
            valueTextView.setVisibleOptional(!item.isHidden)
            privacyView.setVisibleOptional(item.isHidden)
        }
    }

    /**
     * This delegate is chosen for any list item that is a CustomReadOnlyField.
     */
    override fun isForViewType(item: ListItem) = item is CustomReadOnlyField
}
