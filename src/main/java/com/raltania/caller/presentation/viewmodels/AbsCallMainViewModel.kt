/*
 * Base view model for the main call screen, which funnels every signal that should end the call
 * into a single exit. setup first builds the initial screen, then subscribes to call hub events,
 * call timeout, call errors, the end-call subject and Twilio service events. Ending events and
 * errors from these streams push a Unit into endCallSubject. Only the first push triggers exit,
 * which reports CallStatus.Ended and leaves through the router. A back press instead opens a
 * confirmation dialog, and its positive button ends the call through the caller interactor, which
 * then feeds the same exit path.
 */
package com.raltania.caller.presentation.viewmodels

import android.os.Parcelable
import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.interactors.CallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

abstract class AbsCallMainViewModel<State : Parcelable>(
    private val callStatusInteractor: CallStatusInteractor,
    protected val callerInteractor: CallerInteractor,
    private val resourceProvider: ResourceProvider,
    initialState: State
) : BaseViewModel<State>(initialState), CallMainViewModel<State> {

    /**
     * This is a PublishSubject, so a push made before subscribeToEndCallSubject has subscribed is
     * not delivered to it.
     */
    private val endCallSubject = PublishSubject.create<Unit>()

    /**
     * setupInitialScreen runs before any subscription. The end-call subject is subscribed after
     * the hub, timeout and error streams.
     */
    override fun setup() {
        setupInitialScreen()

        subscribeToCallHubEvents()
        subscribeToCallTimeoutReached()
        subscribeToCallError()
        subscribeToEndCallSubject()
        subscribeToTwilioServiceEvents()
    }

    private fun subscribeToCallHubEvents() {
        val disposable = callerInteractor.callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = this::handleCallError,
                onNext = this::handleCallHubEvents
            )
        disposable.disposeOnCleared()
    }

    /**
     * CallEnded, CallRedialRefused and ConnectedWithNoCall all end the call, and Error is handled
     * as a call error. Every other event is ignored unless a subclass overrides this method.
     */
    protected open fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallEnded, is CallHubEvent.CallRedialRefused,
            is CallHubEvent.ConnectedWithNoCall -> {
                handleCallEnded()
            }
            is CallHubEvent.Error -> {
                handleCallError(callHubEvent.throwable)
            }
            else -> Unit
        }
    }

    private fun handleCallEnded() {
        Timber.d("[AbsCallMainViewModel] handleCallEnded")
        endCallSubject.onNext(Unit)
    }

    /**
     * An error is logged and then ends the call the same way a normal ending does.
     */
    private fun handleCallError(throwable: Throwable) {
        Timber.e(throwable, "[AbsCallMainViewModel] handleCallError ${throwable.message}")
        endCallSubject.onNext(Unit)
    }

    /**
     * The Ended status is sent before the router leaves, using exitIgnoreDialogs.
     */
    private fun exit() {
        callStatusInteractor.sendCallStatus(CallStatus.Ended)
        router.exitIgnoreDialogs()
    }

    /**
     * The emitted value is ignored, so any emission of the timeout stream ends the call. A stream
     * error also ends it, through handleCallError.
     */
    private fun subscribeToCallTimeoutReached() {
        val disposable = callStatusInteractor.getCallTimeoutReachedObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = this::handleCallError,
                onNext = { handleCallEnded() }
            )
        disposable.disposeOnCleared()
    }

    private fun subscribeToCallError() {
        val disposable = callStatusInteractor.getCallErrorObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
            onError = this::handleCallError,
            onNext = { handleCallEnded() }
        )
        disposable.disposeOnCleared()
    }

    /**
     * firstElement takes only the first end signal and then completes, so later pushes from
     * several sources lead to a single exit. The empty fromCallable turns that element into a
     * Completable. The work is subscribed on IO and observed on main, so exit runs on the main
     * thread.
     */
    private fun subscribeToEndCallSubject() {
        val disposable = endCallSubject
            .firstElement()
            .flatMapCompletable { Completable.fromCallable { } }
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = { Timber.e(it, "[AbsCallMainViewModel] subscribeToEndCallSubject") },
                onComplete = {
                Timber.d("[AbsCallMainViewModel] subscribeToEndCallSubject onComplete")
                exit()
            })
        disposable.disposeOnCleared()
    }

    private fun subscribeToTwilioServiceEvents() {
        val disposable = callerInteractor.twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = this::handleCallError,
                onNext = this::handleTwilioServiceEvent
            )
        disposable.disposeOnCleared()
    }

    protected open fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        when (twilioServiceEvent) {
            is TwilioServiceEvent.TwilioError -> handleTwilioError(twilioServiceEvent)
            else -> Unit
        }
    }

    /**
     * When toBusinessLogicError returns null, the Twilio error is dropped and the call continues.
     */
    protected fun handleTwilioError(twilioError: TwilioServiceEvent.TwilioError) {
        twilioError.toBusinessLogicError()?.also {
            handleCallError(it)
        }
    }

    /**
     * A back press does not leave directly. It opens a dialog whose title and confirm button both
     * use the end_call string, with a cancel button.
     */
    override fun onBackPressed() {
        val endCallTitle = resourceProvider.getString(R.string.end_call)
        router.navigateTo(
            MessageDialogScreen(
                END_CALL_DIALOG_SCREEN_KEY,
                endCallTitle,
                resourceProvider.getString(R.string.end_call_dialog_message),
                endCallTitle,
                resourceProvider.getString(R.string.cancel)
            )
        )
    }

    /**
     * Only the end-call dialog key acts here. Other keys and null are ignored.
     */
    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        when (screenKey) {
            END_CALL_DIALOG_SCREEN_KEY -> endCall()
        }
    }

    /**
     * Both completion and failure of endCall go through the end-call subject, so exit still runs
     * once even if ending the call fails.
     */
    protected fun endCall() {
        val disposable = callerInteractor.endCall(true)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = this::handleCallError,
                onComplete = this::handleCallEnded
            )
        disposable.disposeOnCleared()
    }

    override fun onScreenVisible() {
        callerInteractor.onScreenVisible()
    }

    override fun onScreenHidden() {
        callerInteractor.onScreenHidden()
    }

    /**
     * Called first from setup, before any event subscriptions exist.
     */
    protected abstract fun setupInitialScreen()

    companion object {

        // This key is public, so the value matched in onDialogPositiveButtonClicked can also be
        // used outside this class.
        const val END_CALL_DIALOG_SCREEN_KEY = "end_call_dialog"

    }
}
