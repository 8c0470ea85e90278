/*
 * Declares access to the stored user profile, its kind and its membership, plus an Observable that
 * reports membership changes and a clear() that drops the stored data.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import io.reactivex.rxjava3.core.Observable

interface ProfileStorage {
    val profile: Profile
    val profileType: ProfileType

    var clientProfile: ClientProfile
    var interpreterProfile: InterpreterProfile

    val membershipObservable: Observable<Membership>
    var membership: Membership

    fun clear()
}
