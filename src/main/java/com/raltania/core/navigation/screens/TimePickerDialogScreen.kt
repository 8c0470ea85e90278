/*
 * Describes a time picker dialog whose fragment is built from the given hour and minute; the key
 * defaults to time_picker.
 */
package com.raltania.core.navigation.screens

import androidx.fragment.app.DialogFragment
import com.raltania.core.presentation.dialogs.TimePickerDialogFragment

class TimePickerDialogScreen(
    override val screenKey: String = "time_picker",
    private val hour: Int,
    private val minute: Int
) : DialogFragmentScreen {

    override fun createDialogFragment(): DialogFragment =
        TimePickerDialogFragment.createInstance(hour, minute)
}
