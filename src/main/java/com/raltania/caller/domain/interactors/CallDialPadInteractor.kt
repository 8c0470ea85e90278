/*
 * Declares the dial pad's contract: country data plus dialing a third party into a call.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CountriesRepository

import io.reactivex.rxjava3.core.Completable

interface CallDialPadInteractor : CountriesRepository {

    /**
     * Completes once the hub has handled the dial request for the given call.
     */
    fun dial(callId: Long, phoneNumber: String): Completable

}
