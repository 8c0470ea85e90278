/*
 * Declares a view model, over Parcelable state, that can be asked to check for call errors.
 */
package com.raltania.caller.presentation.viewmodels

import android.os.Parcelable
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallActionViewModel<State : Parcelable> : ViewModel<State> {

    fun checkCallErrors()
}
