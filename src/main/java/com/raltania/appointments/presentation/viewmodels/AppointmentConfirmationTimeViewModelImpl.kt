/*
 * Lets the user adjust an appointment's start and end, then confirms them with the backend. Each
 * edit button opens a date or time picker dialog, seeded from the current start or end Date in
 * state. The dialog reports back through one of the two updateDate overloads, and its tag picks
 * which field to rebuild. Rebuilding a field rewrites that Date and both of its formatted texts.
 * confirmTimeClicked validates the span locally before calling the interactor and toggles
 * loadingIsVisible around the request. On success it leaves the screen and sends the final state
 * under resultKey.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.R
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.errors.BusinessLogicError
import com.raltania.core.domain.errors.ForbiddenError
import com.raltania.core.navigation.screens.DatePickerDialogScreen
import com.raltania.core.navigation.screens.TimePickerDialogScreen
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class AppointmentConfirmationTimeViewModelImpl(
    private val appointmentDetailInteractor: AppointmentDetailInteractor,
    private val dateDurationFormatter: DateDurationFormatter,
    private val resourceProvider: ResourceProvider,
    private val locale: Locale,
    private val resultKey: String,
    state: AppointmentConfirmationTimeState
) : BaseViewModel<AppointmentConfirmationTimeState>(
    initialState = state
), AppointmentConfirmationTimeViewModel {

    companion object {
        /**
         * Each key is passed as the dialog's screenKey and comes back as the tag in updateDate,
         * where it is matched against these constants to decide which field the picked value
         * replaces.
         */
        private const val START_DATE_PICKER_DIALOG_SCREEN_KEY = "start_date_dialog"
        private const val START_TIME_PICKER_DIALOG_SCREEN_KEY = "start_time_dialog"

        private const val END_DATE_PICKER_DIALOG_SCREEN_KEY = "end_date_dialog"
        private const val END_TIME_PICKER_DIALOG_SCREEN_KEY = "end_date_dialog"
    }

    override fun onCloseClicked() = router.exit()

    /**
     * Calendar.MONTH is zero-based, so an appointment in March opens the picker with month 2; the
     * picker's result is fed straight back into Calendar.MONTH in getDate, so no offset is applied
     * either way.
     */
    override fun onEditStartDateClicked() = router.navigateTo(
        screen = with(Calendar.getInstance(locale)) {
            time = state.startTime
            DatePickerDialogScreen(
                screenKey = START_DATE_PICKER_DIALOG_SCREEN_KEY,
                year = get(Calendar.YEAR),
                month = get(Calendar.MONTH),
                dayOfMonth = get(Calendar.DAY_OF_MONTH)
            )
        }
    )

    /**
     * HOUR_OF_DAY gives the 24-hour value, so a start of 14:30 opens the picker at hour 14, minute
     * 30, regardless of AM/PM.
     */
    override fun onEditStartTimeClicked() = router.navigateTo(
        screen = with(Calendar.getInstance(locale)) {
            time = state.startTime

            TimePickerDialogScreen(
                screenKey = START_TIME_PICKER_DIALOG_SCREEN_KEY,
                hour = get(Calendar.HOUR_OF_DAY),
                minute = get(Calendar.MINUTE)
            )
        }
    )

    override fun onEditEndDateClicked() = router.navigateTo(
        screen = with(Calendar.getInstance(locale)) {
            time = state.endTime
            DatePickerDialogScreen(
                screenKey = END_DATE_PICKER_DIALOG_SCREEN_KEY,
                year = get(Calendar.YEAR),
                month = get(Calendar.MONTH),
                dayOfMonth = get(Calendar.DAY_OF_MONTH)
            )
        }
    )

    override fun onEditEndTimeClicked() = router.navigateTo(
        screen = with(Calendar.getInstance(locale)) {
            time = state.endTime
            TimePickerDialogScreen(
                screenKey = END_TIME_PICKER_DIALOG_SCREEN_KEY,
                hour = get(Calendar.HOUR_OF_DAY),
                minute = get(Calendar.MINUTE)
            )
        }
    )

    /**
     * appointmentId, startTime and endTime are read from state when this method runs, not when the
     * chain subscribes. andThen only subscribes to the confirm request if validation completes, so
     * a validation error skips the network call and goes straight to handleError. doOnTerminate
     * runs on both completion and error, so the loading indicator is hidden on either path.
     */
    override fun confirmTimeClicked() {
        (
            validateTimeAndDuration()
                .andThen(appointmentDetailInteractor.confirmAppointmentTime(
                    appointmentId = state.appointmentId,
                    startTime = state.startTime,
                    endTime = state.endTime
                ))
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateLoading(true) }
                .doOnTerminate { updateLoading(false) }
                .subscribeBy(
                    onError = ::handleError,
                    onComplete = ::exitWithResult
                )
        ).disposeOnCleared()
    }


    // Rejects an end before the start and a span of a whole day or more.
    private fun validateTimeAndDuration(): Completable {

        // Milliseconds from start to end; negative when the end precedes the start, zero when they
        // are equal.
        val timeDurationDifferenceMills = state.endTime.time - state.startTime.time

        // TimeUnit.convert truncates toward zero, so 86,399,999 ms (one millisecond short of a
        // day) gives 0 days, and exactly 86,400,000 ms gives 1.
        val timeDurationDifferenceDays = TimeUnit.DAYS
            .convert(
                timeDurationDifferenceMills,
                TimeUnit.MILLISECONDS
            )

        return when {
            // Checked first, so the days check below only ever sees a non-negative difference.
            timeDurationDifferenceMills < 0 ->
                Completable.error(BusinessLogicError(
                    errorMessage = resourceProvider
                        .getString(R.string.error_appointment_times),
                    errors = null
                ))
            // With negatives already rejected, a non-zero day count means the span is 24 hours or
            // longer; for example, 25 hours gives 1 and fails, while equal start and end gives 0
            // and passes.
            timeDurationDifferenceDays != 0L ->
                Completable.error(BusinessLogicError(
                    errorMessage = resourceProvider
                        .getString(R.string.error_appointment_duration),
                    errors = null
                ))
            else -> Completable.complete()
        }
    }

    /**
     * Receives date picker results; a tag matching neither start nor end key falls through the
     * when and leaves state unchanged.
     */
    override fun updateDate(
        year: Int,
        month: Int,
        dayOfMonth: Int,
        tag: String
    ) {
        when (tag) {
            // The new date is built from the current startTime, so the hour and minute already
            // chosen survive a date change.
            START_DATE_PICKER_DIALOG_SCREEN_KEY -> updateStartDate(
                date = getDate(
                    date = state.startTime,
                    year = year,
                    month = month,
                    dayOfMonth = dayOfMonth
                )
            )
            END_DATE_PICKER_DIALOG_SCREEN_KEY -> updateEndDate(
                date = getDate(
                    date = state.endTime,
                    year = year,
                    month = month,
                    dayOfMonth = dayOfMonth
                )
            )
        }
    }

    /**
     * Only year, month and day are overwritten; hour, minute, second and millisecond are kept from
     * the given Date. Calendar is lenient by default, so an out-of-range day such as 31 with month
     * 1 rolls forward into the following month instead of failing.
     */
    private fun getDate(
        date: Date,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ): Date = with(Calendar.getInstance(locale)) {
        // Loading the existing Date first is what preserves the fields not set below.
        time = date
        set(Calendar.YEAR, year)
        set(Calendar.MONTH, month)
        set(Calendar.DAY_OF_MONTH, dayOfMonth)
        time
    }

    /**
     * Shared by both picker kinds for the start, so it always refreshes both the date text and the
     * time text from the single Date.
     */
    private fun updateStartDate(
        date: Date
    ) {
        state = state.copy(
            startTime = date,
            startDateText = dateDurationFormatter.formatDateShort(date),
            startTimeText = dateDurationFormatter.formatTimeShort(date)
        )
    }


    /**
     * Counterpart of updateStartDate for the end, rewriting endTime and both end texts together.
     */
    private fun updateEndDate(
        date: Date
    ) {
        state = state.copy(
            endTime = date,
            endDateText = dateDurationFormatter.formatDateShort(date),
            endTimeText = dateDurationFormatter.formatTimeShort(date)
        )
    }

    /**
     * Overload for time picker results, told apart from the date overload by its parameter list;
     * an unmatched tag leaves state unchanged.
     */
    override fun updateDate(
        hour: Int,
        minute: Int,
        tag: String
    ) {
        when (tag) {
            START_TIME_PICKER_DIALOG_SCREEN_KEY -> updateStartDate(
                date = getDate(
                    date = state.startTime,
                    hour = hour,
                    minute = minute
                )
            )
            END_DATE_PICKER_DIALOG_SCREEN_KEY -> updateEndDate(
                date = getDate(
                    date = state.endTime,
                    hour = hour,
                    minute = minute
                )
            )
        }
    }

    /**
     * Sets only HOUR_OF_DAY and MINUTE, so any seconds and milliseconds in the stored Date are
     * carried over into the result.
     */
    private fun getDate(
        date: Date,
        hour: Int,
        minute: Int
    ): Date = with(Calendar.getInstance(locale)) {
        time = date
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        time
    }

    /**
     * Driven by doOnSubscribe and doOnTerminate in confirmTimeClicked.
     */
    private fun updateLoading(
        isVisible: Boolean
    ) {
        state = state.copy(
            loadingIsVisible = isVisible
        )
    }

    /**
     * Returns the whole edited state, including the confirmed startTime and endTime, under the
     * resultKey supplied through the factory.
     */
    private fun exitWithResult() {
        router.exit()
        router.sendResult(resultKey, state)
    }

    /**
     * A ForbiddenError from the confirm call is replaced by one carrying the localized "already
     * confirmed" message, keeping the original errors. Anything else goes to the base handler
     * unchanged, including the BusinessLogicError raised by validation.
     */
    override fun handleError(throwable: Throwable) {
        super.handleError(
            when (throwable) {
                is ForbiddenError -> {
                    ForbiddenError(
                        errorMessage = resourceProvider
                            .getString(R.string.this_appointment_has_already_been_confirmed),
                        errors = throwable.errors
                    )
                }
                else -> throwable
            }
        )
    }


}
