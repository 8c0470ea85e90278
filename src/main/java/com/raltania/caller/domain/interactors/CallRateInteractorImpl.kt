/*
 * Opens the call-rating screen a few seconds after each completed call while the session is
 * authorized. It also passes rating submissions to the repository and exposes hub updates
 * unchanged. onAuthorized starts the one subscription and onUnauthorized clears it.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.core.data.log
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Router
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CallRateInteractorImpl(
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRepository: CallerRepository,
    private val router: Router,
    private val updatesHub: UpdatesHub
) : CallRateInteractor {

    private val compositeDisposable = CompositeDisposable()

    override fun onAuthorized(profileType: ProfileType) {
        // The completed-call event is delayed by CALL_RATE_DISPLAY_DELAY seconds on the io
        // scheduler, then handed to the main thread where the router navigates. An error is only
        // logged, and it ends this subscription until the next onAuthorized.
        callStatusInteractor.getCallCompletedObservable()
            .delay(CALL_RATE_DISPLAY_DELAY, TimeUnit.SECONDS, Schedulers.io())
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::log,
                onNext = { result ->
                    router.navigateTo(CallerScreen.CallRateScreen(result))
                }
            )
            .addTo(compositeDisposable)
    }

    override fun onUnauthorized() {
        // clear disposes the subscription but keeps the container usable, so a later onAuthorized
        // can add to it again.
        compositeDisposable.clear()
    }

    override val updatesObservable: Observable<UpdatesHubEvent>
        get() = updatesHub.updatesObservable

    override fun postCallRating(
        callId: Long, callQualityRating: Float, participantRating: Float
    ): Completable {
        // Returned as is, so scheduling and error handling are left to the caller and the
        // repository.
        return callerRepository.postCallRate(callId, callQualityRating, participantRating)
    }

    private companion object {
        @Deprecated("for issue in release build")
        const val CALL_RATE_DISPLAY_DELAY = 4L
    }
}
