/*
 * Contract that turns log entries and dates into formatted strings.
 */
package com.raltania.log.domain.formatters

import java.util.Date

interface LogMessageFormatter {
    fun format(priority: Int, tag: String?, message: String, t: Throwable?): String
    fun format(date: Date): String
}
