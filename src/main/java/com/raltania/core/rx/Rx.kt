/*
 * Extension functions that move RxJava Maybe, Observable, Single and Completable chains onto the
 * IO, main or computation scheduler. Every scheduler comes from RxSchedulers rather than from the
 * RxJava or Android factories directly. Observable is the only type with a computation variant
 * here.
 */
package com.raltania.core.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * observeOn switches the thread for everything downstream of this call, including the subscriber,
 * but leaves earlier operators where they were.
 */
fun <T> Maybe<T>.observeOnIO(): Maybe<T> = observeOn(RxSchedulers.io())

fun <T> Observable<T>.observeOnIO(): Observable<T> = observeOn(RxSchedulers.io())

fun <T> Single<T>.observeOnIO(): Single<T> = observeOn(RxSchedulers.io())

fun Completable.observeOnIO(): Completable = observeOn(RxSchedulers.io())

fun <T> Maybe<T>.observeOnMain(): Maybe<T> = observeOn(RxSchedulers.main())

fun <T> Observable<T>.observeOnMain(): Observable<T> = observeOn(RxSchedulers.main())

fun <T> Single<T>.observeOnMain(): Single<T> = observeOn(RxSchedulers.main())

fun Completable.observeOnMain(): Completable = observeOn(RxSchedulers.main())

fun <T> Observable<T>.observeOnComputation(): Observable<T> = observeOn(RxSchedulers.computation())

/**
 * subscribeOn sets where subscription and upstream work begin, and its placement in the chain does
 * not matter.
 */
fun <T> Maybe<T>.subscribeOnIO(): Maybe<T> = subscribeOn(RxSchedulers.io())

fun <T> Observable<T>.subscribeOnIO(): Observable<T> = subscribeOn(RxSchedulers.io())

fun <T> Single<T>.subscribeOnIO(): Single<T> = subscribeOn(RxSchedulers.io())

fun Completable.subscribeOnIO(): Completable = subscribeOn(RxSchedulers.io())

fun <T> Maybe<T>.subscribeOnMain(): Maybe<T> = subscribeOn(RxSchedulers.main())

fun <T> Observable<T>.subscribeOnMain(): Observable<T> = subscribeOn(RxSchedulers.main())

fun <T> Single<T>.subscribeOnMain(): Single<T> = subscribeOn(RxSchedulers.main())

fun Completable.subscribeOnMain(): Completable = subscribeOn(RxSchedulers.main())
