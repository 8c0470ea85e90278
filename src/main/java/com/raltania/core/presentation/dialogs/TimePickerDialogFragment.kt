/*
 * Wraps the platform TimePickerDialog in a DialogFragment that opens at the hour and minute stored
 * by createInstance and follows the device's 12- or 24-hour setting. The host listener is looked
 * up in onAttach and cleared in onDetach. When the user confirms a time, onTimeSet forwards it
 * together with this fragment's tag, so one host can tell several pickers apart.
 */
package com.raltania.core.presentation.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.TimePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raltania.core.R
import com.raltania.core.presentation.findListener

class TimePickerDialogFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    interface OnTimeSelectedListener {
        fun onTimeSelected(hour: Int, minute: Int, tag: String)
    }

    private var onTimeSelectedListener: OnTimeSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the arguments exist but lack a key, getInt reads that key as 0.
        val hour = requireArguments().getInt(EXTRA_HOUR)
        val minute = requireArguments().getInt(EXTRA_MINUTE)
        val is24HourFormat = DateFormat.is24HourFormat(requireActivity())
        return TimePickerDialog(
            requireActivity(),
            R.style.DialogTheme,
            this,
            hour,
            minute,
            is24HourFormat
        )
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // The fragment must have been shown with a tag; if no listener was found, the chosen time
        // is dropped.
        onTimeSelectedListener?.onTimeSelected(hourOfDay, minute, requireNotNull(tag))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onTimeSelectedListener = findListener<OnTimeSelectedListener>()
    }

    override fun onDetach() {
        onTimeSelectedListener = null
        super.onDetach()
    }

    companion object {

        private const val EXTRA_HOUR = "hour"
        private const val EXTRA_MINUTE = "minute"

        fun createInstance(hour: Int, minute: Int) =
            TimePickerDialogFragment().apply {
                arguments = bundleOf(EXTRA_HOUR to hour, EXTRA_MINUTE to minute)
            }
    }
}
