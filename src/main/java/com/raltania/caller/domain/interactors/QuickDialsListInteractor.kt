/*
 * Contract for the quick-dial list: the current membership stream, a synchronous dial list and a
 * reload.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.QuickDial
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface QuickDialsListInteractor {

    fun getMembershipObservable(): Observable<Membership>

    fun getQuickDials(): List<QuickDial>

    fun loadQuickDials(): Completable
}
