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
     * Volatile because isInForeground() may be read off the thread that delivers lifecycle
     * callbacks. It starts as true, so reads before the first ON_STOP report foreground.
     */
    @Volatile
    private var isInForeground = true
    /**
     * A PublishSubject replays nothing, so late subscribers should read isInForeground() for the
     * current state.
     */
    private val foregroundStateSubject = PublishSubject.create<Boolean>()
    private val context = context

    override fun isInForeground() = isInForeground

    /**
     * The field is written before emitting, so a subscriber that calls isInForeground() from
     * onNext sees the new value.
     */
    private fun setInForeground(inForeground: Boolean) {
        isInForeground = inForeground
        foregroundStateSubject.onNext(isInForeground)
    }

    override fun isCallerServiceRunning(): Boolean {
        return isServiceRunning(context, ClientCallService::class) || isServiceRunning(
                context,
                InterpreterCallService::class
        )
    }

    override fun getForegroundStateObservable(): Observable<Boolean> {
        // hide() stops callers from casting back to the subject and emitting states themselves.
        return foregroundStateSubject.hide()
    }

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
