/*
 * Supplies the quick-dial list, filtered against what the company account currently offers.
 * getQuickDials reads everything synchronously at call time. loadQuickDials only passes the reload
 * on to the repository.
 */
package com.raltania.caller.domain.interactors

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.QuickDial
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class QuickDialsListInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository,
    private val profileRepository: ProfileRepository,
    private val quickDialsRepository: QuickDialsRepository
) : QuickDialsListInteractor {

    override fun getMembershipObservable(): Observable<Membership> = profileRepository.membershipObservable

    override fun getQuickDials(): List<QuickDial> {
        val serviceTypes = companyAccountRepository.serviceTypes
        val audioLanguages = companyAccountRepository.getLanguages(CommunicationType.AUDIO)
        val videoLanguages = companyAccountRepository.getLanguages(CommunicationType.VIDEO)
        // A dial is kept only if its service type is offered and, for each mode it allows, both
        // languages are in that mode's list. Because && binds tighter than ||, each bracket means
        // "mode not allowed, or both languages present". Example: an audio-only dial with
        // languages A and B, where the audio list has A and B and the video list is empty, is kept
        // because videoAllowed is false.
        return quickDialsRepository.getQuickDials().filter { quickDial ->
            quickDial.serviceType in serviceTypes &&
                    (
                            !quickDial.audioAllowed
                                    || audioLanguages.contains(quickDial.language1)
                                    && audioLanguages.contains(quickDial.language2)
                            ) && (
                            !quickDial.videoAllowed
                                    || videoLanguages.contains(quickDial.language1)
                                    && videoLanguages.contains(quickDial.language2)
                            )
        }
    }

    override fun loadQuickDials(): Completable = quickDialsRepository.loadQuickDials()
}
