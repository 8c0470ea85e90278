/*
 * Declares the date, time and duration formatting and API date conversions, leaving locale and
 * patterns to implementations.
 */
package com.raltania.core.presentation.formatters

import java.time.Duration
import java.util.Date

interface DateDurationFormatter {
    fun formatDateDefault(date: Date): String
    fun formatDateRelative(date: Date): String
    fun formatDateMedium(date: Date): String
    fun formatDateLong(date: Date): String
    fun formatDateShort(date: Date): String
    fun formatTimeShort(date: Date): String
    fun formatDateAndDuration(date: Date, duration: Duration): String
    fun formatDurationShort(duration: Duration): String
    /**
     * Both API conversions have nullable results, so callers must handle a missing value.
     */
    fun formatApiDate(date: Date): String?
    fun parseApiDate(dateString: String): Date?

    fun formatDurationDefault(duration: Duration): String
    fun formatTimer(duration: Duration): String
}
