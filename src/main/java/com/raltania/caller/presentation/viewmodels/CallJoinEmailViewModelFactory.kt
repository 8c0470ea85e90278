/*
 * Builds the call-join email view model from the call id, prefilled subject and body, and result
 * key it is given, plus the email interactor from the caller dependency component. The requested
 * class is not checked, and the cast to T is unchecked.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.caller.di.CallerDependencyComponent

internal class CallJoinEmailViewModelFactory(
    private val callId: Long,
    private val subject: String,
    private val body: String,
    private val resultKey: String,
) : ViewModelProvider.NewInstanceFactory() {

    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CallJoinEmailViewModelImpl(
            callJoinEmailInteractor = callerDependenciesProvider.callJoinEmailInteractor,
            callId = callId,
            subject = subject,
            body = body,
            resultKey = resultKey
        ) as T
    }
}
