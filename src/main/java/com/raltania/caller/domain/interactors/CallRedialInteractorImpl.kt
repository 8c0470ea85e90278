/*
 * For client profiles, turns each completed call into a redial offer. It fetches redial info,
 * signals that a redial is available and runs a countdown that publishes RedialInfoProgress on the
 * main thread. It stores the id from a refused redial, or from a timeout that arrives after
 * markCallRedialing, and getCallRedialFailedId hands that id out once. onAuthorized wires the
 * three status streams, and onUnauthorized publishes an empty progress and clears both
 * disposables.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.R
import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.RedialInfoProgress
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.isClient
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class CallRedialInteractorImpl(
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRepository: CallerRepository,
    private val resourceProvider: ResourceProvider
) : CallRedialInteractor {

    /**
     * Holds the long-lived status-stream subscriptions, kept apart from timerDisposable so a new
     * countdown can replace the old one without dropping them.
     */
    private val redialUpdatesDisposable = CompositeDisposable()
    private val timerDisposable = CompositeDisposable()
    private val redialAvailableSubject = PublishSubject.create<Unit>()
    /**
     * A BehaviorSubject, so a late subscriber at once gets the latest progress, including the
     * empty value pushed by onUnauthorized.
     */
    private val redialInfoProgressSubject = BehaviorSubject.create<RedialInfoProgress>()
    /**
     * Set by markCallRedialing and reset when a new redial offer starts; call timeouts count as a
     * failed redial only while it is true.
     */
    private var isCallRedialing: Boolean = false

    private var callRedialFailedId: String? = null

    override fun onAuthorized(profileType: ProfileType) {
        // Other profiles get no subscriptions, so neither observable emits, apart from the empty
        // progress pushed by onUnauthorized.
        if (profileType.isClient()) {
            subscribeToCallCompleted()
            subscribeToCallRedialRefused()
            subscribeToCallTimeoutReached()
        }
    }

    private fun subscribeToCallCompleted() {
        // flatMap lets the redial-info fetches for several completed calls overlap. A failed fetch
        // is logged and skipped, so later calls still get redial.
        callStatusInteractor.getCallCompletedObservable()
            .flatMap { callCompletedResult ->
                callerRepository.getRedialInfo(callCompletedResult.callId)
                    .toObservable()
                    .subscribeOnIO()
                    .onErrorResumeNext { error ->
                        log(error)
                        // Completing empty ends only this call's inner stream; an error reaching
                        // flatMap would instead end the whole subscription.
                        Observable.empty()
                    }
            }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::log,
                onNext = ::startRedialTimer
            ).addTo(redialUpdatesDisposable)

    }

    private fun startRedialTimer(redialInfo: RedialInfo) {
        // A new offer resets the redialing flag, tells listeners a redial is available and cancels
        // any countdown still running from an earlier call.
        isCallRedialing = false
        redialAvailableSubject.onNext(Unit)
        timerDisposable.clear()

        val redialInfoText = resourceProvider.getString(
            R.string.redial_s,
            redialInfo.interpreterInfo?.requiredName.orEmpty()
        )
        val redialPeriod =
            resourceProvider.getInteger(R.integer.redial_period_seconds).toLong()
        val redialTimer = resourceProvider.getInteger(R.integer.redial_timer_seconds).toLong()
        // interval emits tick counts 0, 1, 2 and so on, and takeUntil passes the matching tick
        // before completing. If redial_timer_seconds is 3, the remaining values are 3, 2, 1, 0 and
        // the flag is true, true, true, false. The remaining value counts ticks, so it matches
        // seconds only when the period is 1.
        Observable.interval(0, redialPeriod, TimeUnit.SECONDS)
            .takeUntil { time -> time == redialTimer }
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onNext = { time ->
                    val redialInfoProgress = RedialInfoProgress(
                        redialInfo,
                        redialInfoText,
                        (redialTimer - time).toInt(),
                        time != redialTimer
                    )
                    redialInfoProgressSubject.onNext(redialInfoProgress)
                },
                onError = ::log
            )
            .addTo(timerDisposable)
    }

    private fun subscribeToCallRedialRefused() {
        // Each refused-redial id overwrites the stored one, whether or not a redial was marked.
        callStatusInteractor.getCallRedialRefusedObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { redialRefusedId ->
                    callRedialFailedId = redialRefusedId
                },
                onError = ::log
            ).addTo(redialUpdatesDisposable)
    }

    private fun subscribeToCallTimeoutReached() {
        callStatusInteractor.getCallTimeoutReachedObservable()
            .filter { isCallRedialing }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::log,
                onNext = { callTimeoutReached -> callRedialFailedId = callTimeoutReached }
            ).addTo(redialUpdatesDisposable)
    }

    /**
     * hide exposes only the Observable side, so callers cannot push into the subject. As a
     * PublishSubject, it does not replay earlier signals to late subscribers.
     */
    override val callRedialAvailableObservable: Observable<Unit>
        get() = redialAvailableSubject.hide()

    override fun getCallRedialFailedId(): String? {
        // Read and clear: the first call after a failure returns the id, and later calls return
        // null until another failure is stored.
        val id = callRedialFailedId ?: return null
        callRedialFailedId = null
        return id
    }

    override val callRedialInfoProgressObservable: Observable<RedialInfoProgress>
        get() = redialInfoProgressSubject.hide()

    override fun markCallRedialing() {
        isCallRedialing = true
    }

    override fun onUnauthorized() {
        // Pushed before clearing so current subscribers see the progress reset. Clearing then
        // stops the streams and any countdown, but isCallRedialing and a stored failed id are
        // kept.
        redialInfoProgressSubject.onNext(RedialInfoProgress.createEmpty())
        redialUpdatesDisposable.clear()
        timerDisposable.clear()
    }
}
