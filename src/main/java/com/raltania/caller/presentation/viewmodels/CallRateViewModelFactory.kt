/*
 * Builds the call-rating view model for one finished call. It takes the interactor, resource
 * provider and profile type from the shared caller dependency provider and passes the call result
 * through unchanged.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.CallCompletedResult

class CallRateViewModelFactory(
	private val callCompletedResult: CallCompletedResult
) : ViewModelProvider.NewInstanceFactory() {

	private val callerDependenciesProvider: CallerDependenciesProvider =
		CallerDependencyComponent.getCallerDependenciesProvider()

	/**
	 * The requested modelClass is ignored, so the unchecked cast only holds when the caller asks
	 * for a type that CallRateViewModelImpl satisfies.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun <T : ViewModel> create(modelClass: Class<T>): T =
		CallRateViewModelImpl(
			callRateInteractor = callerDependenciesProvider.callRateInteractor,
			resourceProvider = callerDependenciesProvider.resourceProvider,
			profileType = callerDependenciesProvider.profileType,
			callCompletedResult = callCompletedResult
		) as T
}
