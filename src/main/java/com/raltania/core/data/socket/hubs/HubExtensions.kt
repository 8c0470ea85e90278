/*
 * Wraps SignalR calls so that a null connection or a synchronous throw arrives as a stream error
 * instead of an exception at the call site.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.data.socket.errors.HubConnectionError
import com.microsoft.signalr.HubConnection
import io.reactivex.Completable
import io.reactivex.Single
import java.lang.reflect.Type

/**
 * Used by the hub ping loop, where the returned error is logged and dropped.
 */
fun HubConnection?.invokeSafe(method: String, vararg args: Any?): Completable =
    if (this != null) {
        try {
            this.invoke(method, *args)
        } catch (e: Throwable) {
            Completable.error(e)
        }
    } else {
        Completable.error(HubConnectionError())
    }

/**
 * Returns an RxJava 3 Completable; send runs only when subscribed, and anything it throws becomes
 * the error.
 */
fun HubConnection?.sendSafe(method: String, vararg args: Any?): io.reactivex.rxjava3.core.Completable =
    if (this == null) {
        io.reactivex.rxjava3.core.Completable.error(HubConnectionError())
    } else {
        io.reactivex.rxjava3.core.Completable.fromCallable { this.send(method, *args) }
    }

fun <T> HubConnection?.invokeSafe(returnType: Class<T>, method: String, vararg args: Any?): Single<T> =
    if (this == null) {
        Single.error(HubConnectionError())
    } else {
        try {
            this.invoke(returnType, method, *args)
        } catch (e: Throwable) {
            Single.error(e)
        }
    }

/**
 * Takes a reflection Type so parameterized result types can be requested.
 */
fun <T> HubConnection?.invokeSafe(returnType: Type, method: String, vararg args: Any?): Single<T> =
    if (this == null) {
        Single.error(HubConnectionError())
    } else {
        try {
            this.invoke<T>(returnType, method, *args)
        } catch (e: Throwable) {
            Single.error(e)
        }
    }
