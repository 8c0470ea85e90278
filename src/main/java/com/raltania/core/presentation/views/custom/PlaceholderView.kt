/*
 * Shows a shimmering skeleton whose content layout comes from the placeholderLayoutRes attribute,
 * inflated into a ViewStub once at construction. The view's own visibility doubles as the loading
 * state, and show and hide pair it with starting or stopping the shimmer.
 */
package com.raltania.core.presentation.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raltania.core.R
import com.raltania.core.databinding.ViewPlaceholderBinding

class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = ViewPlaceholderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val resources = context.theme.obtainStyledAttributes(
            attrs, R.styleable.PlaceholderView, defStyleAttr, defStyleRes
        )

        val layout = resources.getResourceId(R.styleable.PlaceholderView_placeholderLayoutRes, 0)
        resources.recycle()

        // The attribute is required, because with the default 0 the ViewStub's inflate call
        // throws.
        binding.viewStub.layoutResource = layout
        binding.viewStub.inflate()
    }

    fun setLoadingOptional(isLoading: Boolean) {
        // INVISIBLE counts as not loading, since only VISIBLE versus any other state is compared.
        if (isLoading != (visibility == VISIBLE)) {
            if (isLoading) {
                show()
            } else {
                hide()
            }
        }
    }

    fun show() {
        binding.shimmerFrameLayout.startShimmer()
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
        binding.shimmerFrameLayout.stopShimmer()
    }
}
