/*
 * Row with a label, optional color and icon resources and a payload; as a plain class, equality is
 * by identity.
 */
package com.raltania.core.presentation.list

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

class SimpleItem(
    override val id: Any,
    val name: String,
    @ColorRes val textColorRes: Int? = null,
    @DrawableRes val iconRes: Int? = null,
    val value: Any? = null
) : ListItem
