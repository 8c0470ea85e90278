/*
 * Implements the caller repository by forwarding requests to the caller service and delegating the
 * CallerStorage members to the injected storage. Its only state is the company account id from the
 * last pre-call form request, which redial lookups reuse. For that reason, getPreCallForm must run
 * before getRedialInfo. Setup copies the client profile's language and service type into storage.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.data.api.services.CallerService
import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.custom.CustomForm

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

class CallerRepositoryImpl(
    private val callerService: CallerService,
    private val callerStorage: CallerStorage,
    private val profileStorage: ProfileStorage
) : CallerRepository, CallerStorage by callerStorage {

    /**
     * Written only by getPreCallForm and read by getRedialInfo; it stays null until a form has
     * been requested.
     */
    private var lastCompanyAccountId: Long? = null

    //region CallerRepository

    override fun setup() {
        // Only client profiles have their native language and default service type copied here;
        // any other profile type leaves storage untouched.
        when (profileStorage.profileType) {
            ProfileType.CLIENT -> {
                callerStorage.setupNativeLanguage(profileStorage.clientProfile.nativeLanguage)
                callerStorage.setupServiceType(profileStorage.clientProfile.defaultServiceType)
            }
            else -> {}
        }
    }

    override fun getPreCallForm(companyAccountId: Long): Maybe<CustomForm> {
        lastCompanyAccountId = companyAccountId
        return callerService.getPreCallForm(companyAccountId)
    }

    override fun getRedialInfo(callId: Long): Single<RedialInfo> {
        // Throws IllegalStateException with this message if no pre-call form was requested earlier
        // on this instance.
        return callerService.getRedialInfo(callId, checkNotNull(lastCompanyAccountId) {
            "CompanyAccountId shouldn't be null"
        })
    }

    override fun postCallRate(
        callId: Long,
        callQualityRating: Float,
        participantRating: Float
    ): Completable {
        return callerService.postCallRate(callId, callQualityRating, participantRating)
    }

    override fun getCallJoiningLink(callId: Long): Single<ThirdPartyCall> {
        return callerService.getCallJoiningLink(callId)
    }

    override fun confirmParticipant(
        callId: Long,
        participantId: Long,
        confirm: Boolean
    ): Completable {
        return callerService.confirmParticipant(callId, participantId, confirm)
    }

    override fun callJoinByEmail(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): Single<CallJoinEmailResult> {
        return callerService.joinCallByEmail(callId, to, subject, body)
    }

    override fun clear() {
        // This explicit override still forwards to the same storage, just as the delegated members
        // do.
        callerStorage.clear()
    }

    //endregion
}
