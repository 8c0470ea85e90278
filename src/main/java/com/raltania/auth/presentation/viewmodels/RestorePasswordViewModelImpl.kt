/*
 * Runs the restore-password screen: it holds the email in RestorePasswordState, sends a restore
 * request to the chosen endpoint and reports the outcome. With one endpoint the request goes out
 * at once; otherwise the pick from the endpoint dialog comes back through onItemClicked. Success
 * opens a message dialog. Its positive button, like the back button, hands the current email back
 * under resultKey and exits the screen.
 */
package com.raltania.auth.presentation.viewmodels

import com.raltania.auth.R
import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.auth.navigation.AuthScreen
import com.raltania.auth.presentation.states.RestorePasswordState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * email seeds the initial state so the form opens prefilled; resultKey must match the listener
 * registered by whoever opened this screen.
 */
internal class RestorePasswordViewModelImpl internal constructor(
    private val authInteractor: AuthInteractor,
    private val resourceProvider: ResourceProvider,
    email: String,
    private val resultKey: String
) : BaseViewModel<RestorePasswordState>(RestorePasswordState(email)),
    RestorePasswordViewModel {

    override fun onEmailTextChanged(email: String) {
        val newState = state.copy(emailText = email, emailError = null)
        setState(newState)
    }

    override fun onRestorePasswordButtonClicked() {
        val endpoins = authInteractor.getEndpoints()
        // Same rule as sign-in: only exactly one endpoint skips the dialog, so an empty list still
        // opens it.
        if (endpoins.size == 1) {
            requestRestorePassword(
                endpoins.first(),
                state.emailText
            )
        } else {
            router.navigateTo(
                AuthScreen.EndpointDialogScreen(
                    resourceProvider.getString(R.string.auth_region_selection_title_restore_password),
                    endpoins
                )
            )
        }
    }

    private fun requestRestorePassword(endpoint: String, email:String) {
        // The loading flag is set on subscribe and cleared on terminate, which covers both success
        // and error.
        authInteractor.restorePassword(endpoint, email)
            .observeOnMain()
            .doOnSubscribe { showLoading(true) }
            .doOnTerminate { showLoading(false) }
            .subscribeBy(onComplete = {
                router.navigateTo(
                    MessageDialogScreen(
                        RESTORE_PASSWORD_DIALOG_SCREEN_KEY,
                        message = resourceProvider.getString(R.string.auth_restore_password_dialog_message)
                    )
                )
            }, onError = throwable@{ throwable ->
                if (throwable is TextValidationError) {
                    // Only the email field exists here; a map without EMAIL clears that error.
                    val newState = state.copy(
                        emailError = throwable.errorsMap[TextType.EMAIL],
                    )
                    setState(newState)
                    // Returning here skips handleError, so validation failures show only inline.
                    return@throwable
                }
                handleError(throwable)
            }).also { it.disposeOnCleared() }
    }

    private fun showLoading(isLoading: Boolean) {
        val newState = state.copy(isLoading = isLoading)
        setState(newState)
    }

    override fun onDialogPositiveButtonClicked(screenKey: String) {
        // Buttons of other dialogs are ignored; only the restore confirmation returns the email
        // and closes the screen.
        if (screenKey == RESTORE_PASSWORD_DIALOG_SCREEN_KEY) {
            router.sendResult(resultKey, state.emailText)
            router.exit()
        }
    }

    override fun onItemClicked(item: Endpoint) {
        requestRestorePassword(resourceProvider.getString(item.endpointRes), state.emailText)
    }

    override fun onBackPressed() {
        // Back also returns the email, so edits made here reach the caller even when no restore
        // was sent.
        router.sendResult(resultKey, state.emailText)
        router.exit()
    }

    private companion object {
        /**
         * Ties the success dialog to the check in onDialogPositiveButtonClicked.
         */
        const val RESTORE_PASSWORD_DIALOG_SCREEN_KEY = "restore_password_dialog"
    }
}
