/*
 * Checks several interactors for the outcome of a call attempt and shows at most one message about
 * it, either a dialog or a snackbar. The outcome is chosen by a fixed priority: call error, failed
 * redial, timeout, lost call, then call taken by another account. The chosen screen is not shown
 * at once. A one-second timer runs on the IO scheduler and is observed on the main thread, and
 * only then does the router navigate to the screen. The timer's subscription is registered with
 * disposeOnCleared.
 */
package com.raltania.caller.presentation.viewmodels

import android.os.Parcelable
import com.raltania.caller.R
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.github.terrakok.cicerone.Screen
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

abstract class AbsCallActionViewModel<State : Parcelable>(
    private val callRedialInteractor: CallRedialInteractor,
    private val dialInteractor: DialInteractor,
    private val resourceProvider: ResourceProvider,
    initialState: State
) : BaseViewModel<State>(initialState), CallActionViewModel<State> {

    /**
     * All five values are read before the when, so every getter is called on each check, even
     * though only the first matching case is used.
     */
    override fun checkCallErrors() {
        val callError = dialInteractor.getCallError()
        val callRedialFailedId = callRedialInteractor.getCallRedialFailedId()
        val callTimeout = dialInteractor.isCallTimeoutReached()
        val callLostNumber = dialInteractor.getCallLostAccountUniqueId()
        val callRefusedAccountUniqueId = dialInteractor.getCallTakenByOtherAccountUniqueId()
        // The order of the branches sets the priority. For example, if both a call error and a
        // timeout are present, only the error dialog is built. If none match, screen is null and
        // nothing is scheduled.
        val screen: Screen? = when {
            // A call error whose message is null still opens a dialog, with an empty body text.
            callError != null -> {
                MessageDialogScreen(
                    CALL_ERROR_DIALOG_SCREEN_KEY,
                    resourceProvider.getString(R.string.error_title),
                    callError.message ?: "",
                    resourceProvider.getString(R.string.ok)
                )
            }
            // The redial-failed id fills both the title and the body text. The dialog reuses the
            // call-refused screen key.
            callRedialFailedId != null -> {
                MessageDialogScreen(
                    CALL_REFUSED_DIALOG_SCREEN_KEY,
                    resourceProvider.getString(R.string.call_s, callRedialFailedId),
                    resourceProvider.getString(R.string.call_refused_dialog_message, callRedialFailedId),
                    resourceProvider.getString(R.string.ok)
                )
            }
            callTimeout ->  {
                MessageDialogScreen(
                    CALL_TIMEOUT_REACHED_SCREEN_KEY,
                    resourceProvider.getString(R.string.call),
                    resourceProvider.getString(R.string.call_timeout_reached_dialog_message),
                    resourceProvider.getString(R.string.ok)
                )
            }
            // Only the presence of the lost-call id is checked. Its value does not appear in the
            // snackbar text.
            callLostNumber != null -> {
                SnackbarScreen(
                    SNACKBAR_SCREEN_KEY,
                    resourceProvider.getString(R.string.missed_call),
                    0,
                )
            }
            // A non-null but empty account id falls back to the generic "taken by another
            // interpreter" text without an id.
            callRefusedAccountUniqueId != null -> {
                SnackbarScreen(
                    SNACKBAR_SCREEN_KEY,
                    if (callRefusedAccountUniqueId.isNotEmpty()) resourceProvider.getString(
                        R.string.call_s_was_taken_by_another_interpreter,
                        callRefusedAccountUniqueId
                    ) else resourceProvider.getString(R.string.call_was_taken_by_another_interpreter),
                    0,
                )
            }
            else -> null
        }
        // The screen is captured in the lambda so the navigation uses the value chosen above,
        // after ERROR_MESSAGE_DIALOG_DELAY seconds.
        screen?.let { newScreen ->
            val disposable = Completable.timer(
                ERROR_MESSAGE_DIALOG_DELAY,
                TimeUnit.SECONDS,
                Schedulers.io()
            )
                .observeOnMain()
                .subscribeBy(
                    onError = { it.log() },
                    onComplete = { router.navigateTo(newScreen) }
                )
            // This ties the pending timer to the view model's clearing, so it is handled with the
            // view model's other subscriptions.
            disposable.disposeOnCleared()
        }
    }

    private companion object {
        const val CALL_ERROR_DIALOG_SCREEN_KEY = "call_error_dialog"
        const val CALL_REFUSED_DIALOG_SCREEN_KEY = "call_refused_dialog"
        const val CALL_TIMEOUT_REACHED_SCREEN_KEY = "call_timeout_reached_dialog"
        const val SNACKBAR_SCREEN_KEY = "snackbar"
        /**
         * The value is in seconds, because it is passed with TimeUnit.SECONDS.
         */
        const val ERROR_MESSAGE_DIALOG_DELAY = 1L
    }
}
