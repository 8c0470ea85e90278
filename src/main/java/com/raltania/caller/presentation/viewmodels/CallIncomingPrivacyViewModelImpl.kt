/*
 * Runs the incoming-call privacy screen. setup starts a one-second ticker that raises a progress
 * value from 1 to 11. Beginning video stops that ticker and tells the video interpreter interactor
 * that video is ready. Close and back both open an end-call confirmation dialog.
 */
package com.raltania.caller.presentation.viewmodels

import com.raltania.caller.R
import com.raltania.caller.domain.interactors.VideoInterpreterCallerInteractor
import com.raltania.caller.presentation.states.CallIncomingPrivacyState
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit

class CallIncomingPrivacyViewModelImpl(
    private val interpreterCallerInteractor: VideoInterpreterCallerInteractor,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel<CallIncomingPrivacyState>(CallIncomingPrivacyState()),
    CallIncomingPrivacyViewModel {

    /**
     * Kept apart from the view model's cleared disposables so that beginning video can stop only
     * the timer. Once disposed, this container disposes anything added to it at once, so a second
     * setup would not restart the timer.
     */
    private val timerDisposable = CompositeDisposable()

    override fun setup() {
        // The first tick arrives at once. takeUntil also emits the tick equal to 10 before it
        // completes, so ticks 0 to 10 yield progress 1 to 11.
        Observable.interval(0, 1, TimeUnit.SECONDS)
            .takeUntil { it == 10L }
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = { log(it) }, onNext = { updateProgress(it.toInt() + 1) })
            .addTo(timerDisposable)
    }

    private fun updateProgress(progress: Int) {
        // The value goes in as the first constructor parameter of the state copy.
        state = state.copy(progress)
    }

    override fun onBeginVideoClicked() {
        // Disposed first, so no progress update arrives after video has begun.
        timerDisposable.dispose()
        interpreterCallerInteractor.setInterpreterVideoReady()
    }

    override fun onCloseClicked() {
        showCloseDialog()
    }

    private fun showCloseDialog() {
        val endCall = resourceProvider.getString(R.string.end_call)

        router.navigateTo(
            MessageDialogScreen(
                screenKey = "end_call_dialog",
                title = endCall,
                message = resourceProvider.getString(R.string.end_call_dialog_message),
                positiveButtonText = endCall,
                negativeButtonText = resourceProvider.getString(R.string.cancel)
            )
        )
    }

    override fun onBackPressed() {
        showCloseDialog()
    }
}
