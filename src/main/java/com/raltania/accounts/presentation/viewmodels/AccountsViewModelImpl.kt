/*
 * Loads memberships through the interactor and turns each load into screen state: setup shows the
 * full-screen placeholder, and onRefresh shows the pull-to-refresh spinner. Both run the same
 * chain, with work on the IO scheduler and results observed on the main thread. On success the
 * list goes into memberships; on error a snackbar appears and the error is passed to handleError.
 * Every state change copies the current state, so a step leaves the fields it does not set
 * unchanged.
 */
package com.raltania.accounts.presentation.viewmodels

import androidx.annotation.StringRes
import com.raltania.accounts.R
import com.raltania.accounts.domain.interactors.AccountsInteractor
import com.raltania.accounts.presentation.states.AccountsState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.domain.dto.Membership
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The information text is formatted with appStorage.endpoint only once, here, and appStorage is
 * not kept as a field, so the text does not follow later endpoint changes.
 */
internal class AccountsViewModelImpl(
    private val accountsInteractor: AccountsInteractor,
    appStorage: AppStorage,
    private val resourceProvider: ResourceProvider
) : BaseViewModel<AccountsState>(
    initialState = AccountsState(
        informationText = resourceProvider.getString(R.string.accounts_information, appStorage.endpoint)
    )
), AccountsViewModel {

    override fun setup() {
        super.setup()

        // doOnTerminate sits upstream of doOnError. On failure the order is: placeholder hidden,
        // then snackbar, then handleError. On success the placeholder is hidden before
        // handleMemberships stores the list.
        accountsInteractor.loadMemberships()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(isVisible = true) }
            .doOnTerminate { updatePlaceholderLoading(isVisible = false) }
            .doOnError {
                showSnackbar(textRes = R.string.loading_error)
            }
            .subscribeBy(
                onError = ::handleError,
                onSuccess = ::handleMemberships
            )
            .disposeOnCleared()
    }

    private fun updatePlaceholderLoading(isVisible: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isVisible)
    }

    /**
     * Navigates to a snackbar screen under a fixed key, with the text resolved from resources at
     * the time of the call.
     */
    private fun showSnackbar(@StringRes textRes: Int) {
        router.navigateTo(
            SnackbarScreen(
                screenKey = SNACKBAR_SCREEN_KEY,
                text = resourceProvider.getString(textRes)
            )
        )
    }

    /**
     * Replaces the whole list; an empty result is stored as an empty list.
     */
    private fun handleMemberships(items: List<Membership>) {
        state = state.copy(memberships = items)
    }

    /**
     * Same chain as setup, but toggles loadingRefreshIsVisible instead, so a refresh leaves the
     * placeholder off and the content visible.
     */
    override fun onRefresh() {
        accountsInteractor.loadMemberships()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateRefreshLoading(isVisible = true) }
            .doOnTerminate { updateRefreshLoading(isVisible = false) }
            .doOnError {
                showSnackbar(textRes = R.string.loading_error)
            }
            .subscribeBy(
                onError = ::handleError,
                onSuccess = ::handleMemberships
            )
            .disposeOnCleared()
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isVisible)
    }

    private companion object {
        const val SNACKBAR_SCREEN_KEY = "snackbar"
    }
}
