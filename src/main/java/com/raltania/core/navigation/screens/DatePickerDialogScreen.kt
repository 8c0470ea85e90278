/*
 * Describes a date picker dialog whose fragment is built from the given year, month and day; the
 * key defaults to date_picker.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.DatePickerDialogFragment

class DatePickerDialogScreen(
    override val screenKey: String = "date_picker",
    private val year: Int,
    private val month: Int,
    private val dayOfMonth: Int
) : DialogFragmentScreen {

    override fun createDialogFragment(): DialogFragment =
        DatePickerDialogFragment.createInstance(year, month, dayOfMonth)
}
