/*
 * A collapsible filter panel. The header holds a title, a counter and an arrow button, above an
 * ExpandableLayout that contains a ChipGroup of checkable chips. setFilterItemsOptional rebuilds
 * the chips only when the given list differs from internalFilterItems. As the user toggles chips,
 * that list is kept updated, the FilterChangeListener is notified and the counter is refreshed.
 * The view also listens to its own ExpandableLayout to fade the counter and to report the fully
 * collapsed and fully expanded states. Because the listener is lateinit, setFilterChangeListener
 * must run before any chip changes or the layout reports one of those states.
 */
package com.raltania.core.presentation.views.custom

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.raltania.core.R
import com.raltania.core.databinding.ViewFilterBinding
import com.raltania.core.presentation.setOnSingleClickListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipDrawable
import java.io.Serializable

@Suppress("WeakerAccess", "unused")
class FilterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), ExpandableLayout.OnExpansionUpdateListener {

    private companion object {
        private const val ANIMATION_PROPERTY_NAME = "rotation"
        private const val ANIMATION_ROTATION_ANGLE = 180f
    }

    /**
     * Data-class equality over all three fields drives the list comparison in
     * setFilterItemsOptional.
     */
    data class FilterItem(
            val isChecked: Boolean,
            val title: String,
            val value: Any
    ) : Serializable

    interface FilterChangeListener {
        fun onFilterToggled(isExpanded: Boolean, filterTag: String?)
        fun onFilterItemChanged(filterItem: FilterItem, position: Int, isChecked: Boolean, filterTag: String?)
    }

    private val binding = ViewFilterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Internal filter items list that used for internal logic.
     * Class holds old items which used for compare with [setFilterItemsOptional] arg
     */
    private val internalFilterItems = mutableListOf<FilterItem>()
    /**
     * This is required. checkNotNull in init throws an IllegalStateException when the
     * filterViewTitle attribute is missing.
     */
    private val title: String
    private lateinit var filterChangeListener: FilterChangeListener
    private var filterTag: String? = null

    /**
     * There is no backing field; the getter reads the layout's own state. The setter jumps without
     * animation and sets the arrow rotation to match.
     */
    private var isExpanded: Boolean
        get() = binding.expandableLayout.isExpanded
        set(value) {
            if (value) {
                binding.apply {
                    expandableLayout.expand(false)
                    toggleImageButton.rotation = ANIMATION_ROTATION_ANGLE
                }
            } else {
                binding.apply {
                    expandableLayout.collapse(false)
                    toggleImageButton.rotation = 0f
                }
            }
        }

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.FilterView, defStyleAttr, defStyleRes)

        title = checkNotNull(typedArray.getString(R.styleable.FilterView_filterViewTitle)) { "titleExpanded not setup" }
        setupToggleView(typedArray.getBoolean(R.styleable.FilterView_filterViewExpanded, false))

        typedArray.recycle()

        binding.titleTextView.text = title
        updateCounter()
    }

    private fun setupToggleView(isExpanded: Boolean) {
        binding.apply {
            // animateArrow reads expandableLayout.isExpanded to choose its direction, so it runs
            // before toggle changes that state.
            toggleImageButton.setOnSingleClickListener {
                animateArrow()
                expandableLayout.toggle()
            }

            expandableLayout.setOnExpansionUpdateListener(this@FilterView)

            // The qualifier makes this assign the view's isExpanded property rather than resolving
            // against the binding receiver.
            this@FilterView.isExpanded = isExpanded
        }
    }

    private fun updateCounter() {
        val checkedItems = internalFilterItems.count { it.isChecked }
        // For example, with 3 items and 3 checked the counter shows the "all" string, and with 1
        // checked it shows "1". An empty list gives 0 == 0 and also shows "all".
        val countText = if (checkedItems == internalFilterItems.size) {
            context.getString(R.string.all)
        } else {
            checkedItems.toString()
        }
        binding.titleCounterTextView.text = context.getString(R.string.braces, countText)
    }

    private fun animateArrow() {
        binding.apply {
            val (start, end) = when {
                expandableLayout.isExpanded -> ANIMATION_ROTATION_ANGLE to 0f
                else -> 0f to ANIMATION_ROTATION_ANGLE
            }

            ObjectAnimator.ofFloat(toggleImageButton, ANIMATION_PROPERTY_NAME, start, end).apply {
                // Reusing the layout's duration makes the arrow rotation and the expansion finish
                // together.
                duration = expandableLayout.duration
                start()
            }
        }
    }

    fun setExpandedOptional(isExpanded: Boolean) {
        if (isExpanded != this.isExpanded) {
            this.isExpanded = isExpanded
        }
    }

    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
        // The counter fades as the panel opens: a fraction of 0 gives alpha 1, and a fraction of 1
        // gives alpha 0.
        binding.titleCounterTextView.alpha = 1 - expansionFraction

        // 0: collapsed, 3: expanded
        when (state) {
            // Only these two states reach the listener; the intermediate states are ignored.
            0 -> filterChangeListener.onFilterToggled(false, filterTag)
            3 -> filterChangeListener.onFilterToggled(true, filterTag)
        }
    }

    fun setFilterChangeListener(filterChangeListener: FilterChangeListener, filterTag: String? = null) {
        this.filterChangeListener = filterChangeListener
        this.filterTag = filterTag
    }

    private fun setFilterItems(filterItems: List<FilterItem>) {
        internalFilterItems.apply {
            clear()
            addAll(filterItems)
        }

        binding.chipGroup.apply {
            // refresh chips
            removeAllViews()

            // Each chip's callback captures its index and the item as passed in. That item's
            // isChecked is the value from when the chips were built, and the current state arrives
            // in the isChecked argument.
            filterItems.forEachIndexed { index, item ->
                addView(Chip(context).apply {
                    // Each chip gets a fresh drawable from the Chip_Filter style.
                    setChipDrawable(ChipDrawable.createFromAttributes(context, null, 0, R.style.Chip_Filter))
                    isChecked = item.isChecked
                    text = item.title
                    setOnCheckedChangeListener { _, isChecked ->
                        internalFilterItems[index] = internalFilterItems[index].copy(isChecked = isChecked)
                        filterChangeListener.onFilterItemChanged(item, index, isChecked, filterTag)
                        updateCounter()
                    }
                })
            }
        }

        updateCounter()
    }

    fun setFilterItemsOptional(filterItems: List<FilterItem>) {
        // List equality compares element by element, so order, titles, values and checked states
        // all count.
        if (filterItems != internalFilterItems) {
            setFilterItems(filterItems)
        }
    }
}
