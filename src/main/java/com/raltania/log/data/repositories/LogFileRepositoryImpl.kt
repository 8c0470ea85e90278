/*
 * Keeps one append-only log file in a logs folder under the app's files directory, gzips it into
 * timestamped archives once it grows large, and bundles those archives into a zip for export. Each
 * write publishes the file's new length on a size subject, and a subscription made at construction
 * rotates the log when that length passes 5 MiB. flush emits a request on flushObservable and, if
 * given a callback, waits up to two seconds for the next size before rotating and calling back.
 * getLogFiles builds its zip inside that callback, and clear deletes the .gz and .zip files.
 */
package com.raltania.log.data.repositories

import android.content.Context
import com.raltania.core.AppConfig
import com.raltania.core.data.log
import com.raltania.core.rx.subscribeOnIO
import com.raltania.log.domain.formatters.LogMessageFormatter
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.SingleSubject
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.util.Date
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import timber.log.Timber

class LogFileRepositoryImpl(
    private val appConfig: AppConfig,
    context: Context,
    private val logMessageFormatter: LogMessageFormatter
) : LogFileRepository {

    /**
     * Emits 1 on every flush call; as a BehaviorSubject it replays the latest request to a new
     * subscriber.
     */
    private val flushBehaviorSubject = BehaviorSubject.create<Long>()
    /**
     * Carries the log file's length in bytes after each successful write; both rotation triggers
     * listen to it.
     */
    private val flushCompletedBehaviorSubject = BehaviorSubject.create<Long>()

    private lateinit var filePath: String

    init {
        // Set before the size subscription below, because rotateLogs reaches this path through
        // getFile.
        filePath = getLogsDirectoryFromPath(context.filesDir.absolutePath)

        // Each size above 5,242,880 bytes triggers a rotation on the IO scheduler; e.g. a write
        // leaving 6,000,000 bytes rotates, one leaving 4,000,000 does not.
        flushCompleted
            .subscribeOnIO()
            .filter { it > LOG_FILE_MAX_SIZE_THRESHOLD }
            .subscribe { rotateLogs() }
    }

    /**
     * Creates <path>/logs when missing; a failed mkdirs is only logged and the path is returned
     * anyway.
     */
    private fun getLogsDirectoryFromPath(path: String): String {
        val directory = File(path, LOGS_PATH)
        if (!directory.exists()) {
            val result = directory.mkdirs()
            if (!result)
                log(FileNotFoundException("Failed to create directory"))
        }
        return directory.absolutePath
    }

    override val flushObservable: Observable<Long>
        get() = flushBehaviorSubject.hide()

    override val flushCompleted: Observable<Long>
        get() = flushCompletedBehaviorSubject.hide()

    /**
     * All messages are appended, each followed by a newline, in one writer session, and the length
     * is read after the writer closes. Any failure is logged and no size is published, so no
     * rotation follows.
     */
    override fun writeMessaged(messages: List<String>, processed: Int) {
        try {
            val file = getFile()
            FileWriter(file, true).use {
                for (message in messages) it.append(message).append('\n')
                it.flush()
            }
            flushCompletedBehaviorSubject.onNext(file.length())
        } catch (t: Throwable) {
            log(t)
        }
    }

    /**
     * Creation or writability failures are only logged, so callers still get the File and may fail
     * later on I/O.
     */
    override fun getFile(): File {
        val file = File(filePath, LOG_FILE_NAME)

        if (!file.exists()) {
            val result = file.createNewFile()
            if (!result)
                log(IOException("Unable to load log file"))
        }

        if (!file.canWrite())
            log(IOException("Log file not writable"))

        return file
    }

    override fun flush(onCompleted: (() -> Unit)?) {
        if (onCompleted != null) {
            // BehaviorSubject replays the latest size, so that earlier value is skipped and the
            // waiter is connected at once, before the flush is signalled. A timeout becomes -1;
            // rotation then runs only for a positive size, and onCompleted always runs.
            flushCompletedBehaviorSubject
                .skip(if (flushCompletedBehaviorSubject.hasValue()) 1L else 0L)
                .take(1)
                .replay().also { it.connect() }
                .timeout(2, TimeUnit.SECONDS)
                .subscribeOnIO()
                .onErrorReturn { -1L }
                .subscribe { size ->
                    if (size > 0) rotateLogs()
                    onCompleted()
                }
        }

        // Emitted on every call, whether or not a callback was given.
        flushBehaviorSubject.onNext(1L)
    }

    /**
     * If compression fails, the log is left intact and no archives are deleted. Otherwise the log
     * is emptied and .gz files older than two days by last-modified time are removed; e.g. an
     * archive modified 49 hours ago goes, one from 47 hours ago stays.
     */
    private fun rotateLogs() {
        val sourceFile = getFile()
        if (!compress(sourceFile)) return
        // Opening a PrintWriter on the file truncates it to zero length; closing at once leaves it
        // empty.
        PrintWriter(sourceFile).close()

        val now = System.currentTimeMillis()

        // Drop compressed logs older than the retention period
        sourceFile.parentFile
            ?.listFiles()
            ?.filter {
                it.extension.lowercase() == "gz" &&
                        it.lastModified() + TimeUnit.DAYS.toMillis(LOG_FILE_RETENTION_DAYS) < now
            }
            ?.map { it.delete() }
    }

    /**
     * Writes e.g. insights.log to insights_<formatted date>.gz in the same folder. Returns false
     * after logging any error, which stops rotation from emptying the log.
     */
    private fun compress(sourceFile: File): Boolean {
        try {
            val gzipFilePath = File(
                sourceFile.parentFile!!.absolutePath,
                "${sourceFile.name.substringBeforeLast(".")}_${
                    logMessageFormatter.format(
                        Date()
                    )
                }.gz"
            )

            FileInputStream(sourceFile).use { fis ->
                FileOutputStream(gzipFilePath).use { fos ->
                    GZIPOutputStream(fos).use { gzipOS ->
                        val buffer = ByteArray(BUFFER_SIZE)
                        var byteCount = fis.read(buffer)
                        // read returns -1 at end of stream, which ends the copy.
                        while (byteCount > 0) {
                            gzipOS.write(buffer, 0, byteCount)
                            byteCount = fis.read(buffer)
                        }
                        // Writes the gzip trailer so the archive is complete.
                        gzipOS.finish()
                    }
                }
            }
        } catch (t: Throwable) {
            log(t)
            return false
        }
        return true
    }

    /**
     * Reads the whole current log into memory as a single String.
     */
    override fun getAllLog(): String = getFile().readText()

    /**
     * The Single succeeds with the zip or fails with the thrown error, once the flush callback
     * runs. A size received within two seconds rotates the live log into a .gz first, so it gets
     * zipped; after a timeout only existing archives are included.
     */
    override fun getLogFiles(): Single<File> {
        val singleSubject = SingleSubject.create<File>()

        flush {
            try {
                val sourceFile = getFile()
                val parentFolder = sourceFile.parentFile!!
                // Named e.g. logs_<osVersion>_v<versionName>.zip in the logs folder.
                val destinationFile =
                    File(
                        parentFolder.absolutePath,
                        "${LOGS_ZIP_FILE_NAME}_${appConfig.osVersion}_v${appConfig.versionName}.$LOGS_ZIP_FILE_EXTENSION"
                    )

                PrintWriter(destinationFile).close()

                // The zip itself has extension zip, so it is not picked up; a null listing yields
                // an empty zip via orEmpty.
                val sourceFiles =
                    sourceFile.parentFile
                        ?.listFiles()
                        ?.filter {
                            it.extension.lowercase() == "gz"
                        }

                FileOutputStream(destinationFile).use { fos ->
                    ZipOutputStream(fos).use { zOS ->
                        sourceFiles.orEmpty().forEach { file ->
                            FileInputStream(file).use { fIS ->
                                zOS.putNextEntry(ZipEntry(file.name))
                                var length: Int
                                val buffer = ByteArray(BUFFER_SIZE)
                                length = fIS.read(buffer)
                                while (length > 0) {
                                    zOS.write(buffer, 0, length)
                                    length = fIS.read(buffer)
                                }
                            }
                        }
                        // Writes the zip's central directory, without which the archive cannot be
                        // read.
                        zOS.finish()
                    }
                }

                singleSubject.onSuccess(destinationFile)
            } catch (t: Throwable) {
                log(t)
                singleSubject.onError(t)
            }
        }

        return singleSubject.hide()
    }

    /**
     * Nothing is deleted until the Completable is subscribed. Sizes are read before deletion and
     * summed even if a delete fails; e.g. files of 1536 and 512 bytes report 2.0 KBs. The live
     * insights.log is kept.
     */
    override fun clear(): Completable {
        return Completable.fromCallable {
            val filesSize =
                getFile().parentFile
                    ?.listFiles()
                    ?.filter {
                        it.extension.lowercase() == "gz" ||
                                it.extension.lowercase() == LOGS_ZIP_FILE_EXTENSION
                    }
                    ?.map {
                        val size = it.length()
                        it.delete()
                        size
                    }?.sum() ?: 0

            Timber.d(
                "[LogFileRepositoryImpl.clear] ${filesSize/1024.0} KBs freed"
            )
        }
    }

    companion object {
        private const val LOGS_PATH = "logs"
        private const val LOGS_ZIP_FILE_NAME = "logs"
        private const val LOGS_ZIP_FILE_EXTENSION = "zip"
        private const val LOG_FILE_NAME = "insights.log"
        /**
         * 5,242,880 bytes, compared against the log file's length.
         */
        private const val LOG_FILE_MAX_SIZE_THRESHOLD = 5 * 1024 * 1024
        private const val LOG_FILE_RETENTION_DAYS = 2L
        /**
         * Bytes copied per read when compressing or zipping.
         */
        private const val BUFFER_SIZE = 1024
    }
}
