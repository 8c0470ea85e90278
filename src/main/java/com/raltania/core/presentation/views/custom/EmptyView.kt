/*
 * A placeholder view showing an image, a title and a description, inflated through a view binding.
 * Each property setter pushes its value straight into the matching child view, so the fields and
 * the screen stay in step. Init fills all three from styled attributes, falling back to ic_none
 * and an empty title. setOptional changes visibility and content together, and only when
 * visibility, image or title differ from the current state.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raltania.core.R
import com.raltania.core.databinding.ViewEmptyBinding

@Suppress("WeakerAccess", "unused")
class EmptyView @JvmOverloads constructor(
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
    var description: String? = null
        set(value) {
            binding.descriptionTextView.text = value
            field = value
        }

    var imageRes: Int = R.drawable.ic_none
        set(value) {
            binding.imageView.setImageResource(value)
            field = value
        }

    /**
     * The binding must be created before the init block, because the setters that init calls write
     * into it. The default initializers above store their values directly and do not run the
     * setters.
     */
    private val binding = ViewEmptyBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.EmptyView, defStyleAttr, defStyleRes)

        imageRes = typedArray.getResourceId(R.styleable.EmptyView_emptyViewImage, R.drawable.ic_none)
        // getString returns null when the attribute is absent, and orEmpty turns that into "".
        title = typedArray.getString(R.styleable.EmptyView_emptyViewTitle).orEmpty()
        description = typedArray.getString(R.styleable.EmptyView_emptyViewDescription)

        typedArray.recycle()
    }

    /**
     * Show empty view.
     * Update settings if empty view is shown (optional)
     *
     * @param isVisible shows or hides
     * @param imageRes updates imageRes
     * @param title updates title
     * @param description updates description
     */
    fun setOptional(isVisible: Boolean, imageRes: Int, title: String, description: String? = null) {
        // The description is not part of this check. A call that differs from the current state
        // only in its description leaves the view untouched.
        if (isVisible != (this.visibility == VISIBLE) || imageRes != this.imageRes || title != this.title) {
            this.visibility = if (isVisible) VISIBLE else GONE
            this.imageRes = imageRes
            this.title = title
            // The description defaults to null, so an update made without one clears the
            // description text.
            this.description = description
        }
    }
}
