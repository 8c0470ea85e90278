/*
 * Declares the operations the main feature needs: a stream of update events, cached and reloading
 * access to the profile, the current membership with a setter and a change stream, all
 * memberships, quick dials and the client profile.
 */
package com.raltania.main.domain.interactors

import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.QuickDial

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

interface MainInteractor {
    fun getUpdatesObservable(): Observable<UpdatesHubEvent>

    fun getProfile(): Profile

    fun loadProfile(): Single<Profile>

    fun getMembership(): Membership

    fun setMembership(membership: Membership)

    val membershipObservable: Observable<Membership>

    val memberships: List<Membership>

    fun getQuickDials(): List<QuickDial>

    fun getClientProfile(): ClientProfile
}
