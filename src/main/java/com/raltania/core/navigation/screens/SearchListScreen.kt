/*
 * Describes a search list dialog set up only by its SearchListDialogType, under the fixed key
 * searchList; the type goes to the fragment factory unchanged.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.search.SearchListDialogFragment
import com.raltania.core.presentation.search.SearchListDialogType

class SearchListScreen(private val searchListDialogType: SearchListDialogType) : DialogFragmentScreen {

    override val screenKey = "searchList"

    override fun createDialogFragment(): DialogFragment =
        SearchListDialogFragment.createInstance(searchListDialogType)
}
