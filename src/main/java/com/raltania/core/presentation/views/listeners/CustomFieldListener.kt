package com.raltania.core.presentation.views.listeners

/**
 * Reports a field's new value by id; the value may be null. A tap on a multiple-choice list names
 * the field that was tapped.
 */
interface CustomFieldListener {
    fun onFieldChanged(fieldId: Long, value: Any?)
    fun onListMultipleClicked(fieldId: Long)
}
