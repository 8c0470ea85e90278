/*
 * Reports whether the app is in the foreground, exposes that state as a Boolean Observable, and
 * tells whether the caller service runs; background is simply not-foreground.
 */
package com.raltania.core.domain.lifecycle

import io.reactivex.rxjava3.core.Observable

interface AppStateProvider {
    val isInForeground: Boolean
    val isInBackground: Boolean
        get() = !isInForeground
    val isCallerServiceRunning: Boolean
    val foregroundStateObservable: Observable<Boolean>
}
