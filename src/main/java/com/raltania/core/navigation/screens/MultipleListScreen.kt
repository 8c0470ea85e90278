/*
 * Describes a dialog over a list of CheckedItem entries with an optional title, under the fixed
 * key multipleList; both values go to the fragment factory as given.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.MultipleListDialogFragment
import com.raltania.core.presentation.list.CheckedItem

class MultipleListScreen(
    private val title: String? = null,
    private val items: List<CheckedItem>
) : DialogFragmentScreen {

    override val screenKey = "multipleList"

    override fun createDialogFragment(): DialogFragment =
        MultipleListDialogFragment.createInstance(title, items)
}
