/*
 * Contract for caller-session state: chosen languages, service and communication types, call ids
 * and the hub connection id, with observables that report changes to the observed values.
 */
package com.raltania.core.data.storages

import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.NullableWrapper
import com.raltania.core.domain.dto.ServiceType

import io.reactivex.rxjava3.core.Observable

interface CallerStorage {
    var serviceType: ServiceType?
    var languageTo: Language?
    var nativeLanguage: Language?
    var communicationType: CommunicationType
    var connectedCallId: Long?
    var lastHandledNotificationCallId: Long?

    val languageToObservable: Observable<NullableWrapper<Language?>>
    val nativeLanguageObservable: Observable<NullableWrapper<Language?>>
    val serviceTypeObservable: Observable<NullableWrapper<ServiceType?>>
    val communicationTypeObservable: Observable<CommunicationType>

    /**
     * The hub connection id is stored as a string and may be absent.
     */
    fun getHubConnectionId(): String?
    fun setHubConnectionId(hubConnectionId: String)

    fun clear()

    /**
     * These apply the given default only when no value is stored yet.
     */
    fun setupNativeLanguage(defaultLanguage: Language?)
    fun setupServiceType(defaultServiceType: ServiceType?)
}
