/*
 * Declares the start screen view model contract: a logo type to display and a call service restore
 * entry point.
 */
package com.raltania.interpretmanager.presentation.viewmodels

import android.content.Context
import com.raltania.core.domain.dto.LogoType
import com.raltania.core.presentation.states.StateEmpty
import com.raltania.core.presentation.viewmodels.ViewModel

interface StartViewModel : ViewModel<StateEmpty> {
    val logoType: LogoType
    fun handleServiceCallRestore(context: Context)
}
