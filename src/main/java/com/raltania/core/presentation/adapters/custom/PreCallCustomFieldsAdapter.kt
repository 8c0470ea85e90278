/*
 * Lists pre-call custom fields by handing each row to one of six field delegates, all sharing one
 * listener. When the list changes, old and new items are diffed. A change payload then tells
 * delegates how much to redraw. ERROR is sent when only the error differs, VALUE when only the
 * value differs, and Unit for every other change. The delegates read Unit as a full rebind.
 */
package com.raltania.core.presentation.adapters.custom

import com.raltania.core.domain.dto.custom.CustomField
import com.raltania.core.presentation.adapters.BaseAdapter
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.RecyclerViewUpdater
import com.raltania.core.presentation.views.listeners.CustomFieldListener

class PreCallCustomFieldsAdapter(
    customFieldListener: CustomFieldListener
) : BaseAdapter() {

    /**
     * Every delegate gets the same listener, so all field edits and taps arrive at one place.
     */
    init {
        delegatesManager.addDelegate(CheckBoxFieldAdapterDelegate(customFieldListener))
        delegatesManager.addDelegate(EditTextMultiLineFieldAdapterDelegate(customFieldListener))
        delegatesManager.addDelegate(EditTextSingleLineFieldAdapterDelegate(customFieldListener))
        delegatesManager.addDelegate(ListMultipleFieldAdapterDelegate(customFieldListener))
        delegatesManager.addDelegate(ListSingleFieldAdapterDelegate(customFieldListener))
        delegatesManager.addDelegate(RadioButtonFieldAdapterDelegate(customFieldListener))
    }

    override fun updateItems(
        oldItems: List<ListItem>,
        newItems: List<ListItem>
    ) {
        // The payload callback below only classifies changes; the updater applies the diff to this
        // adapter.
        RecyclerViewUpdater.withItemsDefaultComparison(
            oldItems = oldItems,
            newItems = newItems
        )
            .withChangePayloadCallback(
                changePayloadCallback = object :
                    RecyclerViewUpdater.ChangePayloadCallback<ListItem> {
                    override fun getChangePayload(
                        oldItem: ListItem,
                        newItem: ListItem,
                    ): Any {
                        // Rows that are not custom fields always get Unit.
                        return if (oldItem is CustomField && newItem is CustomField) {
                            // ERROR needs the error to differ while fieldId, label, readonly,
                            // required and value all stay equal. For example, error going from
                            // null to a message with nothing else changed gives ERROR. If value
                            // changed too, the result is Unit.
                            if (oldItem.error != newItem.error
                                && oldItem.fieldId == newItem.fieldId
                                && oldItem.label == newItem.label
                                && oldItem.readonly == newItem.readonly
                                && oldItem.required == newItem.required
                                && oldItem.value == newItem.value
                            ) {
                                CustomFieldPayload.ERROR
                            } else if (oldItem.value != newItem.value
                                && oldItem.fieldId == newItem.fieldId
                                && oldItem.error == newItem.error
                                && oldItem.label == newItem.label
                                && oldItem.readonly == newItem.readonly
                                && oldItem.required == newItem.required
                            ) {
                                // VALUE needs the value to differ while fieldId, error, label,
                                // readonly and required all stay equal.
                                CustomFieldPayload.VALUE
                            } else {
                                // Unit matches neither payload, so the list delegates take their
                                // full-bind branch.
                                Unit
                            }
                        } else {
                            Unit
                        }

                    }
                }
            )
            .update(this)
    }
}
