/*
 * Contract shared by main call screen view models, generic over a Parcelable state. It exposes the
 * call type, visibility callbacks and a positive-button handler that receives the dialog's screen
 * key.
 */
package com.raltania.caller.presentation.viewmodels

import android.os.Parcelable

import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.viewmodels.ViewModel

interface CallMainViewModel<State : Parcelable> : ViewModel<State> {

    val callType: CallType

    fun onScreenVisible()

    fun onScreenHidden()

    fun onDialogPositiveButtonClicked(screenKey: String?)
}
