/*
 * A hint box with a title, a description and a status strip whose background comes from a color
 * resource. Each setter pushes its value straight into the bound child view. Init overrides title
 * and description only when their attributes are present, and always sets statusColor, falling
 * back to hint_view_bar. setOptional updates visibility and text only when at least one of them
 * differs from the current state.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import com.raltania.core.R
import com.raltania.core.databinding.ViewHintBinding

@Suppress("WeakerAccess", "unused")
class HintView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    var title: String = ""
        set(value) {
            binding.titleTextView.text = value
            field = value
        }

    /**
     * This holds a color resource id, not a color value, because the setter passes it to
     * setBackgroundResource.
     */
    @ColorRes
    var statusColor: Int = R.color.hint
        set(value) {
            binding.statusView.setBackgroundResource(value)
            field = value
        }

    var description: String = ""
        set(value) {
            binding.descriptionTextView.text = value
            field = value
        }

    /**
     * The binding is declared before init because the setters called there write into it.
     */
    private val binding = ViewHintBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.HintView, defStyleAttr, defStyleRes)

        typedArray.getString(R.styleable.HintView_hintViewDescription)?.let { description = it }
        // The initializer above stores R.color.hint without running the setter, so this call is
        // the first to paint the strip.
        statusColor = typedArray.getResourceId(R.styleable.HintView_hintViewStatusColor, R.color.hint_view_bar)
        typedArray.getString(R.styleable.HintView_hintViewTitle)?.let { title = it }

        typedArray.recycle()
    }

    /**
     * Show hint view.
     * Update settings if hint view is shown (optional)
     *
     * @param isVisible shows or hides
     * @param title updates title
     * @param description updates description
     */
    fun setOptional(isVisible: Boolean, title: String, description: String) {
        // For example, a view that is already visible, called with the same title and description,
        // is left unchanged. Changing only the visibility rewrites all three values.
        if (isVisible != (this.visibility == VISIBLE) || title != this.title || description != this.description) {
            this.visibility = if (isVisible) VISIBLE else GONE
            this.title = title
            this.description = description
        }
    }
}
