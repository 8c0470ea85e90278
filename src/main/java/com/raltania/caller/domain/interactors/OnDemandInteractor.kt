/*
 * Contract for setting up an on-demand call. It covers the client profile, membership choice,
 * native and target languages, service type and communication type, plus form submission. Each
 * choice has a getter, a setter and an observable. Languages and service type can be unset, so
 * their getters return null. Their observables use NullableWrapper because RxJava streams cannot
 * emit null.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.NullableWrapper
import com.raltania.core.domain.dto.ServiceType
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

interface OnDemandInteractor {

    fun getClientProfile(): ClientProfile

    fun getMembershipObservable(): Observable<Membership>

    fun getMemberships(): List<Membership>

    fun setMembership(membership: Membership)

    fun getNativeLanguage(): Language?

    fun setNativeLanguage(language: Language)

    fun getNativeLanguageObservable(): Observable<NullableWrapper<Language?>>

    fun getLanguageTo(): Language?

    fun setLanguageTo(language: Language)

    fun getLanguageToObservable(): Observable<NullableWrapper<Language?>>

    fun getServiceType(): ServiceType?

    fun setServiceType(serviceType: ServiceType)

    fun getServiceTypeObservable(): Observable<NullableWrapper<ServiceType?>>

    fun getCommunicationType(): CommunicationType

    fun setCommunicationType(communicationType: CommunicationType)

    fun getCommunicationTypeObservable(): Observable<CommunicationType>

    fun submitPreCallForm(preCallDto: PreCallDto): Completable
}
