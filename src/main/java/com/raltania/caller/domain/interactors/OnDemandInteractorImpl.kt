/*
 * Implements the on-demand setup by delegating every call to a repository, so no state is held
 * here. The profile repository supplies the client profile and selected membership. The company
 * account repository supplies the membership list. The caller repository holds the language pair,
 * service type and communication type. Screens call a setter to write the repository property and
 * watch the matching observable to see the change. Submitting the form only runs custom-form
 * validation.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.NullableWrapper
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.validators.CustomFormValidator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class OnDemandInteractorImpl(
    private val callerRepository: CallerRepository,
    private val companyAccountRepository: CompanyAccountRepository,
    private val profileRepository: ProfileRepository,
    private val customFormValidator: CustomFormValidator
) : OnDemandInteractor {

    override fun getClientProfile(): ClientProfile = profileRepository.getClientProfile()

    override fun getMembershipObservable(): Observable<Membership> = profileRepository.membershipObservable

    /**
     * This is a direct read of the account's list, not a stream, so later changes are not pushed.
     */
    override fun getMemberships(): List<Membership> = companyAccountRepository.memberships

    /**
     * The change reaches subscribers through getMembershipObservable, which reads the same profile
     * repository.
     */
    override fun setMembership(membership: Membership) {
        profileRepository.setMembership(membership)
    }

    override fun getLanguageToObservable(): Observable<NullableWrapper<Language?>> =
        callerRepository.languageToObservable

    override fun getLanguageTo(): Language? = callerRepository.languageTo

    /**
     * This is a plain property write. The repository's languageToObservable is what carries the
     * new value to listeners.
     */
    override fun setLanguageTo(language: Language) {
        callerRepository.languageTo = language
    }

    override fun getNativeLanguageObservable(): Observable<NullableWrapper<Language?>> =
        callerRepository.nativeLanguageObservable

    override fun getNativeLanguage(): Language? = callerRepository.nativeLanguage

    override fun setNativeLanguage(language: Language) {
        callerRepository.nativeLanguage = language
    }

    override fun getServiceTypeObservable(): Observable<NullableWrapper<ServiceType?>> =
        callerRepository.serviceTypeObservable

    override fun getServiceType(): ServiceType? = callerRepository.serviceType

    override fun setServiceType(serviceType: ServiceType) {
        callerRepository.serviceType = serviceType
    }

    override fun getCommunicationTypeObservable(): Observable<CommunicationType> =
        callerRepository.communicationTypeObservable

    override fun getCommunicationType(): CommunicationType = callerRepository.communicationType

    override fun setCommunicationType(communicationType: CommunicationType) {
        callerRepository.communicationType = communicationType
    }

    /**
     * fromCallable defers validation until subscription. An exception thrown by the validator
     * becomes onError, otherwise the Completable completes and the returned value is discarded.
     * Only customForm of the DTO is read here.
     */
    override fun submitPreCallForm(preCallDto: PreCallDto): Completable =
        Completable.fromCallable { customFormValidator.validateCustomForm(preCallDto.customForm) }
}
