/*
 * Shows a platform DatePickerDialog preset to the year, month and day stored in the arguments by
 * createInstance. When a date is set, it forwards the date and this fragment's tag to an
 * OnDateSelectedListener looked up on attach and cleared on detach. The tag lets a single listener
 * tell apart several pickers. As with DatePicker itself, month is zero-based.
 */
package com.raltania.core.presentation.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.raltania.core.R
import com.raltania.core.presentation.findListener

class DatePickerDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var onDateSelectedListener: OnDateSelectedListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was not built through createInstance. A missing
        // key reads as 0.
        val year = requireArguments().getInt(EXTRA_YEAR)
        val month = requireArguments().getInt(EXTRA_MONTH)
        val dayOfMonth = requireArguments().getInt(EXTRA_DAY_OF_MONTH)
        val theme = R.style.DialogTheme
        return DatePickerDialog(requireActivity(), theme, this, year, month, dayOfMonth)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The fragment must be shown with a tag or requireNotNull throws. With no listener found,
        // the selection is dropped.
        onDateSelectedListener?.onDateSelected(year, month, dayOfMonth, requireNotNull(tag))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onDateSelectedListener = findListener(OnDateSelectedListener::class)
    }

    override fun onDetach() {
        // Cleared on detach so the fragment holds no reference to the host after detaching.
        onDateSelectedListener = null
        super.onDetach()
    }

    fun interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int, dayOfMonth: Int, tag: String)
    }

    companion object {
        private const val EXTRA_YEAR = "year"
        private const val EXTRA_MONTH = "month"
        private const val EXTRA_DAY_OF_MONTH = "day_of_month"

        fun createInstance(year: Int, month: Int, dayOfMonth: Int): DatePickerDialogFragment {
            val bundle = bundleOf(
                EXTRA_YEAR to year,
                EXTRA_MONTH to month,
                EXTRA_DAY_OF_MONTH to dayOfMonth
            )
            return DatePickerDialogFragment().apply {
                arguments = bundle
            }
        }
    }
}
