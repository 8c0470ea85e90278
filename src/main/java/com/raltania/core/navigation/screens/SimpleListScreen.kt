/*
 * Describes a dialog over a list of SimpleItem entries with an optional title, under the fixed key
 * simpleList, built through the factory of SimpleListDialogFragment.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.SimpleListDialogFragment
import com.raltania.core.presentation.list.SimpleItem

class SimpleListScreen(private val title: String? = null, private val items: List<SimpleItem>) : DialogFragmentScreen {

    override val screenKey = "simpleList"

    override fun createDialogFragment(): DialogFragment =
        SimpleListDialogFragment.createInstance(
            title,
            items
        )
}
