/*
 * Manages one SignalR connection's life: starting it with a retry, keeping it alive with periodic
 * pings, and starting a fresh connection when it closes while reconnecting is enabled. connect and
 * disconnect toggle reconnectingEnabled; internalConnect starts a connection, onConnected adopts
 * it and registers this object as its close callback, and invoke reacts to closes. Subclasses
 * supply createHubConnection and logTag and attach their handlers through the
 * disposeOnDisconnected helpers, so clear removes them together with the ping loop.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.domain.lifecycle.AppStateProvider
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionState
import com.microsoft.signalr.OnClosedCallback
import com.microsoft.signalr.Subscription
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import timber.log.Timber

abstract class AbsHub(private val appStateProvider: AppStateProvider) : Hub, OnClosedCallback {

    companion object {
        /**
         * Seconds for the random retry delay; nextLong excludes the max, so delays run 1 to 9.
         */
        const val RECONNECT_DELAY_MIN: Long = 1
        const val RECONNECT_DELAY_MAX: Long = 10
        const val ERRORS_COUNT_UNTIL_RECONNECT_ATTEMPT: Long = 1

        /**
         * Seconds before the first ping and between later pings.
         */
        const val START_DELAY: Long = 15
        const val PING_INTERVAL: Long = 15

        const val ARE_YOU_ALIVE_MESSAGE = "areYouAlive"
        const val PING_MESSAGE = "ping"
    }

    /**
     * Set only once a start reaches CONNECTED, and nulled by onDisconnected.
     */
    protected var currentHubConnection: HubConnection? = null
        private set
    /**
     * Guards against overlapping starts; written under connectionLock and reset on success, on a
     * cancelled reconnect, or when the start subscription is disposed.
     */
    @Volatile
    private var isConnecting = false
    private var reconnectingEnabled = false
    private val signalRCompositeDisposable = CompositeDisposable()
    private val signalRSubscriptions = mutableListOf<Subscription>()
    private val connectionLock = Any()
    /**
     * Last connection handed to internalConnect, kept so disconnect can stop a start that has not
     * yet connected.
     */
    private var startingHubConnection: HubConnection? = null

    protected abstract fun createHubConnection(): HubConnection
    protected abstract val logTag: String

    override val isConnected: Boolean get() = currentHubConnection?.connectionState == HubConnectionState.CONNECTED

    override fun connect() {
        Timber.d("[$logTag] connect")
        reconnectingEnabled = true
        internalConnect(createHubConnection(), false)
    }

    /**
     * reconnectionChain lets a retry from inside an ongoing start pass the guard, since
     * isConnecting is still true then; fresh requests while connecting are dropped.
     */
    private fun internalConnect(hubConnection: HubConnection, reconnectionChain: Boolean) {
        synchronized(connectionLock) {
            if (isConnecting && !reconnectionChain) {
                Timber.w("[$logTag] Hub is already connecting")
                return
            }
            isConnecting = true
            startingHubConnection = hubConnection
        }
        // Only the first start error triggers a retry, after a delay drawn once per call.
        // Completion does not prove a connection, so the success handler checks connectionState
        // and, if reconnecting is enabled and the app is in the foreground or the caller service
        // runs, starts the same connection again.
        signalRCompositeDisposable.add(hubConnection.start()
            .retryWhen { errors ->
                errors.take(ERRORS_COUNT_UNTIL_RECONNECT_ATTEMPT)
                    .delay(
                        Random.nextLong(
                            RECONNECT_DELAY_MIN,
                            RECONNECT_DELAY_MAX
                        ), TimeUnit.SECONDS
                    )
            }
            .doOnSubscribe { onConnecting() }
            .doOnDispose { synchronized(connectionLock) { isConnecting = false } }
            .subscribe({
                if (hubConnection.connectionState == HubConnectionState.CONNECTED) {
                    onConnected(hubConnection)
                    synchronized(connectionLock) {
                        isConnecting = false
                    }
                } else if (reconnectingEnabled) {
                    Timber.d("[$logTag] Reconnect isInForeground: ${appStateProvider.isInForeground} isCallerServiceRunning: ${appStateProvider.isCallerServiceRunning}")
                    if (appStateProvider.isInForeground || appStateProvider.isCallerServiceRunning) {
                        internalConnect(
                            hubConnection,
                            reconnectionChain = true
                        )
                    } else {
                        Timber.d("[$logTag] Cancel reconnect")
                        synchronized(connectionLock) {
                            isConnecting = false
                        }
                    }
                }
            }, { e -> Timber.e("[$logTag] Error connection start - $e") })
        )
    }

    protected open fun onConnecting() {
        Timber.d("[$logTag] onConnecting")
    }

    protected open fun onConnected(hubConnection: HubConnection) {
        Timber.d("[$logTag] onConnected")
        currentHubConnection = hubConnection
        // Registering this as the close callback routes every close of the adopted connection to
        // invoke.
        hubConnection.onClosed(this)
        // A no-op handler for areYouAlive, tracked so clear unsubscribes it.
        hubConnection
            .on(ARE_YOU_ALIVE_MESSAGE) {}
            .disposeOnDisconnected()
        startPing(hubConnection)
    }

    private fun startPing(hubConnection: HubConnection) {
        signalRCompositeDisposable.add(Observable
            .interval(START_DELAY, PING_INTERVAL, TimeUnit.SECONDS)
            .flatMapCompletable {
                // Ping errors are logged and swallowed so one failed ping does not end the
                // interval.
                hubConnection.invokeSafe(PING_MESSAGE)
                    .doOnError { e -> Timber.e("[$logTag] Error ping - $e") }
                    .onErrorComplete()
            }
            .subscribe({}, {})
        )
    }

    /**
     * Close callback: tears down state, then, unless disconnect was called, starts a new
     * connection, which is skipped if a start is already in progress.
     */
    override fun invoke(exception: Exception?) {
        if (exception != null) {
            Timber.e("[$logTag] onClosed - $exception")
        } else {
            Timber.d("[$logTag] onClosed")
        }
        onDisconnected()

        if (reconnectingEnabled) {
            internalConnect(createHubConnection(), reconnectionChain = false)
        }
    }

    override fun disconnect() {
        Timber.d("[$logTag] disconnect")
        reconnectingEnabled = false
        // With no current connection, local subscriptions are cleared and a starting connection is
        // stopped; otherwise onDisconnected runs once stop completes.
        currentHubConnection
            ?.stop()
            ?.subscribe({
                onDisconnected()
            }, { e -> Timber.e("[$logTag] Error connection stop - $e") })
            ?.disposeOnDisconnected()
            ?: run {
                // Clearing here also disposes any pending start, which resets isConnecting.
                clear()
                startingHubConnection
                    ?.stop()
                    ?.subscribe({}, { e -> Timber.e("[$logTag] Error connection stop - $e") })
            }
    }

    protected open fun onDisconnected() {
        Timber.d("[$logTag] onDisconnected")
        currentHubConnection = null
        clear()
    }

    protected open fun clear() {
        signalRSubscriptions.forEach { subscription -> subscription.unsubscribe() }
        signalRSubscriptions.clear()
        // clear rather than dispose keeps the composite usable for the next connection; disposing
        // pending starts resets isConnecting through doOnDispose.
        signalRCompositeDisposable.clear()
    }

    protected fun Disposable.disposeOnDisconnected() : Disposable {
        signalRCompositeDisposable.add(this)
        return this
    }

    protected fun Subscription.disposeOnDisconnected() : Subscription {
        signalRSubscriptions.add(this)
        return this
    }

    /**
     * JvmName keeps these wrappers from clashing on the JVM with the extension functions of the
     * same signature.
     */
    @JvmName("disposeDisposableOnDisconnected")
    protected fun disposeOnDisconnected(disposable: Disposable) = disposable.disposeOnDisconnected()

    @JvmName("disposeSubscriptionOnDisconnected")
    protected fun disposeOnDisconnected(subscription: Subscription) = subscription.disposeOnDisconnected()

}
