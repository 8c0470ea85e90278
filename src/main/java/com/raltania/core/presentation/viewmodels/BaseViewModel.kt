/*
 * Base for screen view models that hold one Parcelable state, publish it to the view and keep it
 * across recreation. Every assignment to state is pushed into a BehaviorSubject, and the view
 * reads a throttled copy of that stream. The state is written to and read from the Bundle under a
 * single key. Subscriptions and result listeners registered through the disposeOnCleared helpers
 * are released in onCleared.
 */
package com.raltania.core.presentation.viewmodels

import android.os.Bundle
import android.os.Parcelable

import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.error.ErrorHandler
import com.raltania.core.navigation.RaltaniaRouter
import com.github.terrakok.cicerone.ResultListenerHandler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import java.util.concurrent.TimeUnit

abstract class BaseViewModel<State : Parcelable>(initialState: State) : androidx.lifecycle.ViewModel(),
    ViewModel<State> {

    private companion object {
        const val KEY_STATE = "state"

        const val STATE_UPDATE_THROTTLE_PERIOD = 5L
    }

    /**
     * throttleLast keeps only the newest state in each 5 ms window, so several updates in quick
     * succession reach the view as one render of the last value.
     */
    override val stateObservable: Observable<State> by lazy {
        stateSubject.hide()
            .throttleLast(STATE_UPDATE_THROTTLE_PERIOD, TimeUnit.MILLISECONDS)
    }

    private val compositeDisposable = CompositeDisposable()
    private val coreDependenciesProvider = CoreDependencyComponent.coreDependenciesProvider
    private val stateSubject: Subject<State> = BehaviorSubject.createDefault(initialState)
    private val errorHandler: ErrorHandler = coreDependenciesProvider.errorHandler
    private val resultListenerHandlers = mutableListOf<ResultListenerHandler>()
    val router: RaltaniaRouter = coreDependenciesProvider.router

    var state: State = initialState
        protected set(value) {
            field = value
            stateSubject.onNext(value)
        }

    /**
     * Renamed on the JVM because the setter of the state property already compiles to setState.
     */
    @JvmName("updateState")
    protected fun setState(state: State) {
        this.state = state
    }

    protected open fun handleError(throwable: Throwable) {
        errorHandler.handleError(throwable)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        // Nothing changes when the Bundle is null or holds no state under the key.
        savedInstanceState?.getParcelable<State>(KEY_STATE)?.let { state = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(KEY_STATE, state)
    }

    override fun onBackPressed() {
        router.exit()
    }

    override fun onCleared() {
        compositeDisposable.clear()
        clearResultListenerHandlers()
        super.onCleared()
    }

    private fun clearResultListenerHandlers() {
        resultListenerHandlers.forEach { it.dispose() }
        resultListenerHandlers.clear()
    }

    /**
     * Disposes only disposables registered through disposeOnCleared; any other disposable is left
     * running.
     */
    protected fun Disposable.disposeInternal() {
        if (compositeDisposable.remove(this)) dispose()
    }

    protected fun Disposable.disposeOnCleared(): Disposable {
        compositeDisposable.add(this)
        return this
    }

    protected fun ResultListenerHandler.disposeOnCleared(): ResultListenerHandler {
        resultListenerHandlers.add(this)
        return this
    }

    override fun setup() {}
}
