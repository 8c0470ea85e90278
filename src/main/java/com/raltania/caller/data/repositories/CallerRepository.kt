/*
 * Declares the caller data operations used around a call: profile-based setup, the pre-call form,
 * redial info, rating, joining links, participant confirmation and email invitations, returned as
 * RxJava types. It also extends CallerStorage, so implementations expose the stored caller
 * settings next to these requests.
 */
package com.raltania.caller.data.repositories

import com.raltania.caller.domain.dto.CallJoinEmailResult
import com.raltania.caller.domain.dto.RedialInfo
import com.raltania.caller.domain.dto.ThirdPartyCall
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.domain.dto.custom.CustomForm

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface CallerRepository : CallerStorage {

    fun setup()

    fun getPreCallForm(companyAccountId: Long): Maybe<CustomForm>

    fun getRedialInfo(callId: Long): Single<RedialInfo>

    fun postCallRate(
        callId: Long, callQualityRating: Float, participantRating: Float
    ): Completable

    fun getCallJoiningLink(callId: Long): Single<ThirdPartyCall>

    fun confirmParticipant(callId: Long, participantId: Long, confirm: Boolean): Completable

    fun callJoinByEmail(
        callId: Long,
        to: String,
        subject: String,
        body: String
    ): Single<CallJoinEmailResult>
}
