/*
 * Turns Date and Duration values into localized display text, and converts API timestamp strings
 * to and from Date. Lazily built SimpleDateFormat fields supply the parts: locale styles for
 * display in the device zone, and two fixed UTC patterns for the API. Composite methods such as
 * formatDateAndDuration call formatDateRelative and formatDurationShort, which in turn use the
 * short formatters. The parts are then joined through string resources, so wording and layout live
 * in resources while this class supplies the values.
 */
package com.raltania.core.presentation.formatters

import android.content.Context
import com.raltania.core.R
import com.raltania.core.data.log
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal class DateDurationFormatterImpl(
    private val context: Context,
    private val locale: Locale
) : DateDurationFormatter {

    // Locale-specific patterns, falling back to fixed ones when the locale gives no SimpleDateFormat
    private val shortDateFormatter: SimpleDateFormat by lazy {
        (DateFormat.getDateInstance(DateFormat.SHORT, locale) as? SimpleDateFormat) ?: SimpleDateFormat(DEFAULT_SHORT_DATE_FORMAT, locale)
    }

    private val shortTimeFormatter: SimpleDateFormat by lazy {
        (DateFormat.getTimeInstance(DateFormat.SHORT, locale) as? SimpleDateFormat) ?: SimpleDateFormat(DEFAULT_SHORT_TIME_FORMAT, locale)
    }

    private val mediumDateFormatter: SimpleDateFormat by lazy {
        (DateFormat.getDateInstance(DateFormat.MEDIUM, locale) as? SimpleDateFormat) ?: SimpleDateFormat(DEFAULT_MEDIUM_DATE_FORMAT, locale)
    }

    private val longDateFormatter: SimpleDateFormat by lazy {
        (DateFormat.getDateInstance(DateFormat.LONG, locale) as? SimpleDateFormat) ?: SimpleDateFormat(DEFAULT_LONG_DATE_FORMAT, locale)
    }

    /**
     * Pinned to UTC because the trailing Z in the pattern is a quoted literal, not a zone field;
     * without this, the device zone would be used for both formatting and parsing.
     */
    private val apiDateFormatter: SimpleDateFormat by lazy {
        SimpleDateFormat(FORMAT_API, locale).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    private val iso8601Formatter: SimpleDateFormat by lazy {
        SimpleDateFormat(FORMAT_ISO8601, locale).also {
            it.timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    override fun formatApiDate(date: Date): String =
        apiDateFormatter.format(date)

    /**
     * Uses the same date_format resource as formatDateRelative, but always with the numeric short
     * date.
     */
    override fun formatDateDefault(date: Date): String =
        context.getString(R.string.date_format, formatDateShort(date), formatTimeShort(date))

    override fun formatDateShort(date: Date): String =
        shortDateFormatter.format(date)

    override fun formatDateMedium(date: Date): String =
        mediumDateFormatter.format(date)

    override fun formatDateLong(date: Date): String =
        longDateFormatter.format(date)

    /**
     * Labels the day as today, yesterday or tomorrow by comparing year and day of year in the
     * device zone, and otherwise falls back to the short date; the time is always appended. For
     * example, with today on day 120, a date on day 119 gets the yesterday label.
     */
    override fun formatDateRelative(date: Date): String {
        val calendar = Calendar.getInstance(locale).also { it.timeInMillis = date.time }
        // Read once a call, so "today" is the day of the call and all three checks use the same day.
        val todayCalendar = Calendar.getInstance(locale)
        val formattedDate = when {
            calendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) -> {
                context.getString(R.string.date_today)
            }
            calendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) - 1 -> {
                context.getString(R.string.date_yesterday)
            }
            calendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)
                    && calendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) + 1 -> {
                context.getString(R.string.tomorrow)
            }
            else -> {
                // calendar.time is the same instant as date, so this gives the same text as
                // formatDateShort(date).
                formatDateShort(calendar.time)
            }
        }
        val formattedTime = formatTimeShort(date)
        return context.getString(R.string.date_format, formattedDate, formattedTime)
    }

    override fun formatTimeShort(date: Date): String =
        shortTimeFormatter.format(date)

    /**
     * Joins the relative day label and time with whole minutes, or hours and minutes, so seconds
     * are dropped.
     */
    override fun formatDateAndDuration(date: Date, duration: Duration): String {
        val formattedDate = formatDateRelative(date)
        val formattedDuration = formatDurationShort(duration)
        return context.getString(R.string.date_and_duration_format, formattedDate, formattedDuration)
    }

    /**
     * Hours are not wrapped, while minutes and seconds are taken modulo 60, so 3725 s gives 1, 2
     * and 5.
     */
    override fun formatTimer(duration: Duration): String =
        context.getString(
            R.string.duration_timer,
            duration.toHours(),
            duration.toMinutes() % 60,
            duration.seconds % 60
        )

    // 1 h 17 min 2 s or 17 min 2 s
    override fun formatDurationDefault(duration: Duration): String =
        if (duration.toHours() == 0L) {
            context.getString(
                R.string.duration_format_mm_ss_letters,
                duration.toMinutes() % 60,
                duration.seconds % 60
            )
        } else {
            // For example, 4622 s gives 1 h, 77 % 60 = 17 min and 4622 % 60 = 2 s. Hours do not
            // wrap, so 90000 s (25 h) shows 25 h.
            context.getString(
                R.string.duration_format_HH_mm_ss_letters,
                duration.toHours(),
                duration.toMinutes() % 60,
                duration.seconds % 60
            )
        }

    // 1 h 17 min or 17 min
    override fun formatDurationShort(duration: Duration): String =
        if (duration.toHours() == 0L) {
            // Seconds are dropped rather than rounded, so 59 s gives 0 min and 119 s gives 1 min.
            context.getString(
                R.string.duration_format_m_letters,
                duration.toMinutes() % 60
            )
        } else {
            context.getString(
                R.string.duration_format_H_m_letters,
                duration.toHours(),
                duration.toMinutes() % 60
            )
        }

    /**
     * Tries the millisecond pattern first, then the seconds-only one; a string like
     * 2021-04-29T00:17:33Z fails the first at the missing dot and parses with the second. Only
     * when both throw is the second error logged and null returned.
     */
    override fun parseApiDate(dateString: String): Date? {
        return try {
            apiDateFormatter.parse(dateString)
        } catch (e: Throwable) {
            try {
                iso8601Formatter.parse(dateString)
            } catch (e: Throwable) {
                e.log()
                null
            }
        }
    }

    private companion object {
        const val FORMAT_API = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" // "2021-04-29T00:17:33.615Z"
        const val FORMAT_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss'Z'" // "2021-04-29T00:17:33Z"

        /**
         * Used only when the locale's DateFormat is not a SimpleDateFormat.
         */
        const val DEFAULT_SHORT_DATE_FORMAT = "M/d/yy"
        const val DEFAULT_MEDIUM_DATE_FORMAT = "MMM d, y"
        const val DEFAULT_LONG_DATE_FORMAT = "MMMM d, y"
        const val DEFAULT_SHORT_TIME_FORMAT = "h:mm a"
    }
}
