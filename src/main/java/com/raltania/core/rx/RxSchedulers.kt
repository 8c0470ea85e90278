/*
 * Supplies the IO, computation and Android main-thread schedulers that the extension functions in
 * Rx.kt use.
 */
package com.raltania.core.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

object RxSchedulers {

    fun io(): Scheduler = Schedulers.io()

    fun computation(): Scheduler = Schedulers.computation()

    fun main(): Scheduler = AndroidSchedulers.mainThread()
}
