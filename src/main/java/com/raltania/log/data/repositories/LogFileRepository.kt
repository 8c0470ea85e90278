/*
 * Declares access to log files: reading a file or all the log text (both may throw IOException),
 * clearing, writing messages, flushing with an optional completion callback, and Observables of
 * flush events.
 */
package com.raltania.log.data.repositories

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

import java.io.File
import java.io.IOException

interface LogFileRepository {
    @Throws(IOException::class)
    fun getFile(): File?
    @Throws(IOException::class)
    fun getAllLog(): String
    fun clear(): Completable

    val flushObservable: Observable<Long>
    val flushCompleted: Observable<Long>
    fun writeMessaged(messages: List<String>, processed: Int)
    fun getLogFiles(): Single<File>
    fun flush(onCompleted: (() -> Unit)? = null)
}
