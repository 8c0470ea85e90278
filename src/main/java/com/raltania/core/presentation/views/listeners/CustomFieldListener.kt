package com.raltania.core.presentation.views.listeners

/**
 * Reports a field's new value by id; the value may be null.
 */
interface CustomFieldListener {
    fun onFieldChanged(fieldId: Long, value: Any?)
    fun onListMultipleClicked()
}
