/*
 * Turns a thrown error into a navigation step on the router. Domain errors open an error dialog
 * with their own message, an unauthorized failure wipes the session and restarts at login, and
 * anything else gets a generic dialog. The class holds no state of its own.
 */
package com.raltania.core.error

import com.raltania.core.R
import com.raltania.core.data.errors.UnauthorizedException
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.session.SessionStorageCleaner
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.domain.errors.ForbiddenError
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.github.terrakok.cicerone.Router

class ErrorHandlerImpl(
    private val resourceProvider: ResourceProvider,
    private val router: Router,
    private val screenProvider: ScreenProvider,
    private val sessionStorageCleaner: SessionStorageCleaner
) : ErrorHandler {
    override fun handleError(throwable: Throwable) {
        when (throwable) {
            is BusinessLogicError -> {
                val screen = ErrorDialogScreen(errorMessage = throwable.errorMessage)
                router.navigateTo(screen)
            }
            is ForbiddenError -> {
                val screen =
                    ErrorDialogScreen(errorMessage = throwable.errorMessage, title = resourceProvider.getString(R.string.warning))
                router.navigateTo(screen)
            }
            is UnauthorizedException -> {
                // The session is cleared before login becomes the new root; newRootScreen also
                // drops the whole existing back stack.
                sessionStorageCleaner.clear()
                router.newRootScreen(screenProvider.provideLoginScreen())
            }
            else -> {
                // The throwable's own message is not shown here, only the default text.
                val screen = ErrorDialogScreen(errorMessage = resourceProvider.getString(R.string.error_message_default))
                router.navigateTo(screen)
            }
        }
    }
}
