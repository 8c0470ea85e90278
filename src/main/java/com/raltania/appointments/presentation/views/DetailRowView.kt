/*
 * Displays a title and value pair, and can swap the value for a privacy placeholder. Each property
 * setter writes straight into the inflated binding, and init seeds title and value from XML
 * attributes. privacyViewIsVisible is not read from XML, so only code can set it.
 */
package com.raltania.appointments.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.raltania.appointments.R
import com.raltania.appointments.databinding.AppointmentsViewDetailRowBinding
import com.raltania.core.presentation.setTextOptional
import com.raltania.core.presentation.setVisibleOptional

class DetailRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The "" initializer sets the backing field without running this setter, so the layout's own
     * text stays until a real assignment happens.
     */
    var title: String = ""
        set(value) {
            binding.titleTextView.setTextOptional(value)
            field = value
        }

    var value: String = ""
        set(value) {
            binding.valueTextView.setTextOptional(value)
            field = value
        }

    /**
     * Keeps the two views mutually exclusive: true shows the privacy view and hides the value,
     * false does the reverse.
     */
    var privacyViewIsVisible: Boolean = false
        set(value) {
            binding.privacyView.setVisibleOptional(value)
            binding.valueTextView.setVisibleOptional(!value)
            field = value
        }

    /**
     * Declared after the properties, which is fine because their initializers bypass the setters
     * and nothing touches binding before this line runs.
     */
    private val binding = AppointmentsViewDetailRowBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.appointments_DetailRowView,
            defStyleAttr,
            defStyleRes,
        ).apply {
            // A missing attribute gives null here, so the setter is skipped and the layout text
            // stays.
            getString(R.styleable.appointments_DetailRowView_appointments_title)?.let {
                title = it
            }
            getString(R.styleable.appointments_DetailRowView_appointments_value)?.let {
                value = it
            }
            // Frees the TypedArray once both attributes are read; it must not be used after this.
            recycle()
        }
    }
}
