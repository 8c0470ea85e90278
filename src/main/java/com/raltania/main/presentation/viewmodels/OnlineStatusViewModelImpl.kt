/*
 * Keeps the online status screen state in step with the online status interactor. The initial
 * state is built synchronously from the current status, and setup then subscribes to the status
 * stream. Each emission, and each successful toggle result, goes through updateOnlineStatus, which
 * rewrites the three status fields. A toggle also sets the loading flag for the duration of the
 * request, and a timeout is shown as an error dialog instead of going to the base handling.
 */
package com.raltania.main.presentation.viewmodels

import androidx.annotation.StringRes
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.OnlineStatus
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.main.R
import com.raltania.main.presentation.states.OnlineStatusState
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeoutException

internal class OnlineStatusViewModelImpl(
    private val onlineStatusInteractor: OnlineStatusInteractor,
    private val resourceProvider: ResourceProvider,
    override val profile: Profile
) : BaseViewModel<OnlineStatusState>(
    OnlineStatusState(
        isOnline = onlineStatusInteractor.getOnlineStatus().isOnline,
        onlineStatusLabelText = resourceProvider.getString(
            getOnlineStatusLabelTextRes(
                onlineStatusInteractor.getOnlineStatus().isOnline
            )
        ),
        onlineStatusText = resourceProvider.getString(onlineStatusInteractor.getOnlineStatus().titleRes)
    )
),
    OnlineStatusViewModel {

    private companion object {

        @StringRes
        fun getOnlineStatusLabelTextRes(isOnline: Boolean) = if (isOnline) {
            R.string.tap_to_go_offline
        } else {
            R.string.tap_to_go_online
        }
    }

    /**
     * The stream is both subscribed and observed on the main thread, and the subscription is
     * registered through disposeOnCleared.
     */
    override fun setup() {
        onlineStatusInteractor
            .getOnlineStatusObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = { handleError(it) },
                onNext = { updateOnlineStatus(it) }
            )
            .disposeOnCleared()
    }

    /**
     * Copies the current state, so isLoading keeps its value while the status flag, label and
     * title strings are replaced.
     */
    private fun updateOnlineStatus(onlineStatus: OnlineStatus) {
        setState(
            state.copy(
                isOnline = onlineStatus.isOnline,
                onlineStatusLabelText = resourceProvider.getString(
                    getOnlineStatusLabelTextRes(onlineStatus.isOnline)
                ),
                onlineStatusText = resourceProvider.getString(onlineStatus.titleRes)
            )
        )
    }

    /**
     * Read from the interactor on every access rather than from state.
     */
    override val onlineStatus: OnlineStatus
        get() = onlineStatusInteractor.getOnlineStatus()

    /**
     * The request runs on the IO scheduler, and its results are applied on main. doOnSubscribe
     * raises the loading flag, and doOnTerminate clears it after both success and error.
     */
    override fun changeOnlineStatus() {
        onlineStatusInteractor
            .changeOnlineStatus()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateLoading(true) }
            .doOnTerminate { updateLoading(false) }
            .subscribeBy(
                onError = { handleError(it) },
                onSuccess = { updateOnlineStatus(it) }
            )
            .disposeOnCleared()
    }

    /**
     * Only a TimeoutException gets the status-update error dialog; every other throwable goes to
     * the base handler.
     */
    override fun handleError(throwable: Throwable) {
        if (throwable is TimeoutException) {
            val description = resourceProvider.getString(R.string.error_status_update)
            router.navigateTo(ErrorDialogScreen(errorMessage = description))
        } else {
            super.handleError(throwable)
        }
    }

    private fun updateLoading(isLoading: Boolean) {
        setState(
            state.copy(isLoading = isLoading)
        )
    }
}
