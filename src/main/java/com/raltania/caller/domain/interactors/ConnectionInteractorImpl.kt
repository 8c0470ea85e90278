/*
 * Keeps the socket hubs connected for the signed-in profile. Authorization, a return to the
 * foreground and, for interpreters, online-status changes all funnel into guarded connect helpers.
 * Each helper connects only while the app is in the foreground or the caller service is running,
 * and only if that hub is not already connected. Because of that guard, repeated triggers do not
 * reconnect a live hub. Sign-out clears the shared subscriptions and disconnects all three hubs.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.core.data.log
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.domain.isClient
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class ConnectionInteractorImpl(
    private val appStateProvider: AppStateProvider,
    private val clientCallHub: ClientCallHub,
    private val interpreterCallHub: InterpreterCallHub,
    private val updatesHub: UpdatesHub,
    private val onlineStatusInteractor: OnlineStatusInteractor,
    private val profileRepository: ProfileRepository,
) : ConnectionInteractor {

    private val logTag = "ConnectionInteractorImpl"
    /**
     * Holds the foreground and online-status subscriptions. It is cleared, not disposed, so
     * re-authorization can add to it again.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onAuthorized(profileType: ProfileType) {
        subscribeToForegroundStateEvents()
        // Any other profile type gets only the foreground subscription, whose handler then does
        // nothing for it.
        when (profileType) {
            ProfileType.CLIENT -> connectClientIfNeeded()
            ProfileType.INTERPRETER -> {
                subscribeToOnlineStatusEvents()
                // Passing false makes the current online status gate the first interpreter
                // connection.
                connectInterpreterIfNeeded(false)
            }
            else -> {
            }
        }
    }

    private fun subscribeToForegroundStateEvents() {
        appStateProvider.foregroundStateObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = {
                    it.log("[$logTag] subscribeToForegroundStateEvents")
                },
                onNext = {
                    handleForegroundStateUpdate(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Only a move to the foreground acts. Going to the background disconnects nothing here.
     */
    private fun handleForegroundStateUpdate(isInForeground: Boolean) {
        if (isInForeground)
            when {
                // The profile type is read at event time from the repository, not from the
                // onAuthorized argument.
                profileRepository.profileType.isClient() -> connectClientIfNeeded()
                profileRepository.profileType.isInterpreter() -> connectInterpreterIfNeeded(false)
                else -> {
                }
            }
    }

    private fun subscribeToOnlineStatusEvents() {
        onlineStatusInteractor.getOnlineStatusObservable().map { it.isOnline }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = {
                    it.log("[$logTag] subscribeToOnlineStatusEvent")
                },
                onNext = {
                    handleIsOnlineUpdate(it)
                }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Trace: online, in the foreground and not connected leads to connect. Online but already
     * connected does nothing. Online in the background with no caller service running does
     * nothing. Offline always disconnects, whatever the foreground state.
     */
    private fun handleIsOnlineUpdate(it: Boolean) {
        if (it && (appStateProvider.isInForeground || appStateProvider.isCallerServiceRunning) && !interpreterCallHub.isConnected) {
            interpreterCallHub.connect()
        } else if (!it) {
            interpreterCallHub.disconnect()
        }
    }

    /**
     * The updates hub is checked first, then the client hub. Each is guarded separately.
     */
    override fun connectClientIfNeeded() {
        Timber.d("[${logTag}] connectClientIfNeeded")
        connectToUpdatesHubIfNeeded()
        connectToClientHubIfNeeded()
    }

    override fun connectInterpreterIfNeeded(withoutOnlineStatusCheck: Boolean) {
        Timber.d("[${logTag}] connectInterpreterIfNeeded")
        connectToUpdatesHubIfNeeded()
        connectToInterpreterHubIfNeeded(withoutOnlineStatusCheck)
    }

    private fun connectToUpdatesHubIfNeeded() {
        // Both conditions must hold. In the background with the caller service stopped, nothing
        // connects even if the hub is down.
        if ((appStateProvider.isInForeground || appStateProvider.isCallerServiceRunning) && !updatesHub.isConnected) {
            updatesHub.connect()
        }
    }

    private fun connectToClientHubIfNeeded() {
        if ((appStateProvider.isInForeground || appStateProvider.isCallerServiceRunning) && !clientCallHub.isConnected) {
            clientCallHub.connect()
        }
    }

    /**
     * The flag bypasses only the online check. An offline, foregrounded, unconnected interpreter
     * connects with true but not with false.
     */
    private fun connectToInterpreterHubIfNeeded(withoutOnlineStatusCheck: Boolean) {
        if ((onlineStatusInteractor.getOnlineStatus().isOnline || withoutOnlineStatusCheck) &&
            (appStateProvider.isInForeground || appStateProvider.isCallerServiceRunning) &&
            !interpreterCallHub.isConnected) {
            interpreterCallHub.connect()
        }
    }

    override fun onUnauthorized() {
        // Subscriptions are dropped first, then every hub is disconnected regardless of the
        // profile type.
        compositeDisposable.clear()
        updatesHub.disconnect()
        clientCallHub.disconnect()
        interpreterCallHub.disconnect()
    }
}
