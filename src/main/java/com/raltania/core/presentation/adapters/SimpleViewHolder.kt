package com.raltania.core.presentation.adapters

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A holder that only keeps its binding; clicks, if any, are set up by the delegate.
 */
class SimpleViewHolder<out Binding : ViewBinding>(
    val binding: Binding
) : RecyclerView.ViewHolder(binding.root)
