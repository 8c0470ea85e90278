/*
 * Callback a view holder uses to hand its clicked item view on.
 */
package com.raltania.core.presentation.adapters

import android.view.View

interface OnViewHolderClickListener {
    fun onViewHolderClick(view: View)
}
