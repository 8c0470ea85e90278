/*
 * Batches Timber messages into log output through the repository. `log` formats each entry and
 * pushes it into a subject. The chain built in `init` consumes that subject on the computation
 * scheduler and calls `flush()` on every twentieth message. It then buffers lines until the
 * repository's `flushObservable` or a five-minute timer emits, and hands each batch plus the
 * running count to `writeMessaged`.
 */
package com.raltania.log.tree

import com.raltania.core.rx.observeOnComputation
import com.raltania.core.rx.subscribeOnIO
import com.raltania.log.data.repositories.LogFileRepository
import com.raltania.log.domain.formatters.LogMessageFormatter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class FileTree(
    private val logFileRepository: LogFileRepository,
    private val logMessageFormatter: LogMessageFormatter
) : Timber.Tree() {
    /**
     * Carries formatted lines from `log` into the pipeline subscribed in `init`.
     */
    private val logBuffer = PublishSubject.create<String>()

    private companion object {
        // Every 20th counted item triggers a repository flush.
        const val MESSAGES_COUNT_BUFFER = 20
        // Minutes between timer-driven batch cuts, even if no flush happens.
        const val MESSAGES_INTERVAL_BUFFER = 5L
    }

    init {
        // Running total that is never reset, so a batch written after 45 messages reports 45.
        val processed = AtomicInteger(0)
        logBuffer
            .observeOnComputation()
            .doOnEach {
                // For example, items 20, 40 and 60 call `flush()`.
                if (processed.incrementAndGet() % MESSAGES_COUNT_BUFFER == 0) {
                    logFileRepository.flush()
                }
            }
            .buffer(
                logFileRepository
                    .flushObservable
                    .mergeWith(Observable.interval(MESSAGES_INTERVAL_BUFFER, TimeUnit.MINUTES))
            )
            .subscribeOnIO()
            .subscribe { list -> logFileRepository.writeMessaged(list, processed.get()) }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logBuffer.onNext(logMessageFormatter.format(priority, tag, message, t))
    }
}
