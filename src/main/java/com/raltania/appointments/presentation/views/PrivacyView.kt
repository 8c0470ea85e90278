/*
 * Shows a single text label that can be set from code or from the label attribute in XML. The
 * label setter writes straight through to the inflated binding.
 */
package com.raltania.appointments.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsViewPrivacyBinding

class PrivacyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The "" initializer skips this setter, so the layout's text shows until a value is assigned.
     */
    var label: String = ""
        set(value) {
            binding.labelTextView.setText(value)
            field = value
        }

    private val binding = AppointmentsViewPrivacyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.appointments_PrivacyView,
            defStyleAttr,
            defStyleRes,
        ).apply {
            // Runs only when the attribute is present.
            getString(R.styleable.appointments_PrivacyView_appointments_label)?.let {
                label = it
            }
            // Frees the TypedArray, which must not be read after this.
            recycle()
        }
    }
}
