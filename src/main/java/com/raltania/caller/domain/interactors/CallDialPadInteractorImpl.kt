/*
 * Serves the dial pad by delegating all country lookups to the repository and passing dial
 * requests straight to the call hub.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CountriesRepository
import com.raltania.caller.data.socket.hubs.CallHub

import io.reactivex.rxjava3.core.Completable

class CallDialPadInteractorImpl(
    private val callHub: CallHub,
    private val countriesRepository: CountriesRepository,
) : CallDialPadInteractor, CountriesRepository by countriesRepository {

    override fun dial(callId: Long, phoneNumber: String): Completable =
        callHub.dialThirdParty(callId, phoneNumber)

}
