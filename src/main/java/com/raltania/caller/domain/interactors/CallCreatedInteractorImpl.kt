/*
 * Reacts to authorization changes by watching call statuses, but only for client profiles. For
 * each CallCreated status, it starts the client call service for that call and then opens the
 * caller's main call screen. Clearing the disposables on unauthorization stops this until the next
 * authorization subscribes again.
 */
package com.raltania.caller.domain.interactors

import android.content.Context

import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.domain.services.ClientCallService
import com.raltania.caller.navigation.CallerScreen
import com.raltania.core.data.log
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.isClient
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import com.github.terrakok.cicerone.Router

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

class CallCreatedInteractorImpl(
    private val context: Context,
    private val callStatusInteractor: CallStatusInteractor,
    private val router: Router,
) : CallCreatedInteractor {

    /**
     * clear() is used instead of dispose(), so the same container can accept a new subscription
     * after a later authorization.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onAuthorized(profileType: ProfileType) {
        // Profiles that are not clients never subscribe, so created calls are ignored for them.
        if (profileType.isClient()) {
            subscribeToCallCreated()
        }
    }

    override fun onUnauthorized() {
        compositeDisposable.clear()
    }

    private fun subscribeToCallCreated() {
        callStatusInteractor.getCallStatusObservable()
            .filter { it is CallStatus.CallCreated }
            .map { it as CallStatus.CallCreated }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = { log(it) },
                onNext = {
                    startService(it.callId, it.callType)
                    startCallCreatedScreen(it.callType)
                }
            )
            .addTo(compositeDisposable)
    }

    private fun startService(callId: Long, callType: CallType) {
        ClientCallService.startService(context, callId, callType)
    }

    private fun startCallCreatedScreen(callType: CallType) {
        router.navigateTo(CallerScreen.CallClientMainScreen(callType))
    }

}
