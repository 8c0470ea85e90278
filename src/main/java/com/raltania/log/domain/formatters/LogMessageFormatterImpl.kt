package com.raltania.log.domain.formatters

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A line reads "<date> <level>/<tag>: <message>", followed by the stack trace when there is one.
 * Dates have no spaces or colons, so they also fit in file names.
 */
class LogMessageFormatterImpl : LogMessageFormatter {

    private val dateFormat = SimpleDateFormat(DATE_FORMAT, Locale.US)

    override fun format(priority: Int, tag: String?, message: String, t: Throwable?): String {
        val line = "${format(Date())} ${PRIORITY_LETTERS[priority] ?: priority}/${tag.orEmpty()}: $message"
        return if (t == null) line else "$line\n${Log.getStackTraceString(t)}"
    }

    @Synchronized
    override fun format(date: Date): String = dateFormat.format(date)

    private companion object {
        const val DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss.SSS"
        val PRIORITY_LETTERS = mapOf(
            Log.VERBOSE to "V", Log.DEBUG to "D", Log.INFO to "I", Log.WARN to "W", Log.ERROR to "E", Log.ASSERT to "A"
        )
    }
}
