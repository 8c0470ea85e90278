/*
 * Draws a divider drawable under each child the RecyclerView currently has attached, the last one
 * included, spanning the list width inside its left and right padding. It paints in onDrawOver, so
 * the divider lands on top of the item views.
 */
package com.raltania.core.presentation.adapters

import android.graphics.Canvas
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raltania.core.R

class SimpleDividerItemDecoration : RecyclerView.ItemDecoration() {

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val dividerLeft = parent.paddingLeft
        val dividerRight = parent.width - parent.paddingRight

        val childCount = parent.childCount
        val drawable =
            requireNotNull(ContextCompat.getDrawable(parent.context, R.drawable.ic_divider))
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            // The divider starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height; for bottom 200, margin 8 and height 2 it covers 208 to
            // 210.
            val dividerTop = child.bottom + params.bottomMargin
            val dividerBottom = dividerTop + drawable.intrinsicHeight

            drawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom)
            drawable.draw(canvas)
        }
    }
}
