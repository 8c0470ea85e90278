/*
 * View holder that registers itself through setOnSingleClickListener on its binding's root and
 * forwards clicks to the given listener only while the holder still has an adapter position.
 */
package com.raltania.core.presentation.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.raltania.core.presentation.setOnSingleClickListener

@Suppress("LeakingThis")
class ClickableViewHolder<out Binding : ViewBinding>(
    val binding: Binding,
    private val onViewHolderClickListener: OnViewHolderClickListener
) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    init {
        binding.root.setOnSingleClickListener(this)
    }

    override fun onClick(view: View) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            onViewHolderClickListener.onViewHolderClick(view)
        }
    }
}
