/*
 * Tests of the logging pieces: the message formatter's line layout and the FileTree that feeds
 * Timber output into the log file repository. The formatter must produce a timestamp, a level
 * letter, the tag, the message and then the throwable's stack trace on the following lines; its
 * date-only format may hold only word characters, dots and hyphens. The file test plants the tree
 * just long enough for one log call. It then flushes the repository and reads the whole log until
 * the line appears or five seconds pass.
 */
package com.raltania.log

import android.util.Log
import androidx.test.core.app.ApplicationProvider
import com.raltania.core.AppConfig
import com.raltania.log.data.repositories.LogFileRepositoryImpl
import com.raltania.log.domain.formatters.LogMessageFormatterImpl
import com.raltania.log.tree.FileTree
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LogTest {

    /**
     * Configuration stub that LogFileRepositoryImpl takes as its first argument.
     */
    private val appConfig = object : AppConfig {
        override val isDebug = true
        override val applicationId = "com.raltania.interpretmanager"
        override val versionName = "1.0"
        override val versionCode = "1"
        override val signalRClientType = 1
        override val platformName = "Android"
        override val osVersion = 35
    }

    @Test
    fun formatterWritesLevelTagMessageAndStackTrace() {
        val formatter = LogMessageFormatterImpl()
        val line = formatter.format(Log.WARN, "Calls", "dropped", IllegalStateException("lost"))
        // The line must begin with a date and time written with hyphens, an underscore and
        // milliseconds, then "W/Calls: dropped", a newline and a stack trace naming
        // IllegalStateException and its message.
        assertTrue(line, Regex("""^\d{4}-\d\d-\d\d_\d\d-\d\d-\d\d\.\d{3} W/Calls: dropped\n.*IllegalStateException: lost""").containsMatchIn(line))
        // The whole date string may contain only word characters, dots and hyphens, so it has no
        // spaces, colons or slashes.
        assertTrue(Regex("""^[\w.-]+$""").matches(formatter.format(Date())))
    }

    @Test
    fun fileTreeWritesLogLinesToTheLogFile() {
        val formatter = LogMessageFormatterImpl()
        val repository = LogFileRepositoryImpl(appConfig, ApplicationProvider.getApplicationContext(), formatter)
        val tree = FileTree(repository, formatter)

        // The tree subscribes to its buffer on the IO scheduler; lines logged before that are lost.
        Thread.sleep(500)
        Timber.plant(tree)
        Timber.tag("Start").i("app started")
        // Uprooted straight away so the tree does not stay planted for other tests.
        Timber.uproot(tree)
        // Writing happens off the test thread, so the loop flushes and polls every 50 ms for up to
        // five seconds.
        val deadline = System.currentTimeMillis() + 5000
        while (!repository.getAllLog().contains("I/Start: app started") && System.currentTimeMillis() < deadline) {
            repository.flush()
            Thread.sleep(50)
        }
        // Checked again after the loop, so running out of time fails the test.
        assertTrue(repository.getAllLog().contains("I/Start: app started"))
    }
}
