/*
 * Builds CallDialPadViewModelImpl for one call id and picks the dial pad interactor from the call
 * direction: incoming video or audio calls get the interpreter interactor, outgoing ones the
 * client interactor.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.core.domain.dto.CallType

class CallDialPadViewModelFactory(private val callId: Long, private val callType: CallType) : ViewModelProvider.NewInstanceFactory() {
    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The when is an expression without else, so a new CallType value fails compilation until
        // it is mapped here.
        val callDialPadInteractor = when (callType) {
            CallType.INCOMING_VIDEO_CALL,
            CallType.INCOMING_AUDIO_CALL -> callerDependenciesProvider.interpreterCallDialPadInteractor
            CallType.OUTGOING_VIDEO_CALL,
            CallType.OUTGOING_AUDIO_CALL -> callerDependenciesProvider.clientCallDialPadInteractor
        }
        return CallDialPadViewModelImpl(
            callDialPadInteractor,
            callerDependenciesProvider.phoneNumberFormatter,
            callId
        ) as T
    }
}
