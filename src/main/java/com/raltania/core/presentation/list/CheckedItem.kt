/*
 * List row with a checked flag, label, optional text color resource and a payload; data-class
 * equality compares every field.
 */
package com.raltania.core.presentation.list

import androidx.annotation.ColorRes

data class CheckedItem(
    override val id: Any,
    val checked: Boolean = false,
    val name: String,
    @ColorRes val textColorRes: Int? = null,
    val value: Any? = null
) : ListItem
