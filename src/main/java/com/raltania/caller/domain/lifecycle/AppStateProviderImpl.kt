package com.raltania.caller.domain.lifecycle

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.raltania.caller.domain.services.ClientCallService
import com.raltania.caller.domain.services.InterpreterCallService
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.presentation.isServiceRunning
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import timber.log.Timber

class AppStateProviderImpl(context: Context) :
        AppStateProvider,
        LifecycleObserver {

    private val logTag = "AppStateProviderImpl"

    /**
     * Volatile because isInForeground may be read off the thread that delivers lifecycle
     * callbacks. It starts as true, so reads before the first ON_STOP report foreground.
     */
    @Volatile
    override var isInForeground = true
        private set
    /**
     * A PublishSubject replays nothing, so late subscribers should read isInForeground for the
     * current state.
     */
    private val foregroundStateSubject = PublishSubject.create<Boolean>()
    private val context = context

    /**
     * The field is written before emitting, so a subscriber that reads isInForeground from
     * onNext sees the new value.
     */
    private fun setInForeground(inForeground: Boolean) {
        isInForeground = inForeground
        foregroundStateSubject.onNext(isInForeground)
    }

    override val isCallerServiceRunning: Boolean
        get() = context.isServiceRunning(ClientCallService::class) || context.isServiceRunning(
                InterpreterCallService::class
        )

    override val foregroundStateObservable: Observable<Boolean>
        // hide() stops callers from casting back to the subject and emitting states themselves.
        get() = foregroundStateSubject.hide()

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        Timber.d("[$logTag] onEnterForeground")
        setInForeground(true)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        Timber.d("[$logTag] onEnterBackground")
        setInForeground(false)
    }
}
