/*
 * Lazily creates an activity's view binding from its layoutInflater on first read, without thread
 * synchronization.
 */
package com.raltania.core.presentation

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

fun <T : ViewBinding> Activity.viewBinding(bindingInflater: (LayoutInflater) -> T) =
    lazy(LazyThreadSafetyMode.NONE) {
        bindingInflater.invoke(layoutInflater)
    }
