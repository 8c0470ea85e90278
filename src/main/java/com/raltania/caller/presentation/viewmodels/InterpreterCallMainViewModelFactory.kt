/*
 * Builds the interpreter call view model for one call. The call type picks an audio or a video
 * implementation. Each gets its own caller interactor plus the shared call status interactor, the
 * resource provider and the call info text, all taken from the caller dependency provider.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.core.domain.dto.CallType

class InterpreterCallMainViewModelFactory(private val callType: CallType,
                                          private val callInfoText: String?)
  : ViewModelProvider.NewInstanceFactory() {

  private val callerDependenciesProvider: CallerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()

  /**
   * The requested class is not consulted: the result depends only on callType and is cast to T
   * unchecked.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return when (callType) {
      CallType.INCOMING_AUDIO_CALL -> AudioInterpreterCallMainViewModelImpl(
          callerDependenciesProvider.audioInterpreterCallerInteractor,
          callerDependenciesProvider.callStatusInteractor,
          callerDependenciesProvider.resourceProvider,
          callInfoText
      )
      CallType.INCOMING_VIDEO_CALL -> VideoInterpreterCallMainViewModelImpl(
          callerDependenciesProvider.videoInterpreterCallerInteractor,
          callerDependenciesProvider.callStatusInteractor,
          callerDependenciesProvider.resourceProvider,
          callInfoText
      )
      else -> {
        // Any call type other than the two incoming ones fails here, at creation time.
        throw IllegalStateException("Incorrect CallType")
      }
    } as T
  }

}
