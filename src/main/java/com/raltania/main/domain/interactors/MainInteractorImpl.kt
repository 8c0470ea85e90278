/*
 * Implements the interactor by forwarding each call to the profile, company account, quick dial or
 * notes count repository, and it holds no state of its own. The only logic is in the update
 * stream. It takes each event from the updates hub and either replaces it with the result of a
 * repository call or passes it through unchanged. Every other member returns what a single
 * repository call gives, with no caching in between.
 */
package com.raltania.main.domain.interactors

import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.QuickDial
import com.raltania.main.data.repositories.NotesCountRepository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class MainInteractorImpl(
    private val companyAccountRepository: CompanyAccountRepository,
    private val notesCountRepository: NotesCountRepository,
    private val profileRepository: ProfileRepository,
    private val quickDialsRepository: QuickDialsRepository,
    private val updatesHub: UpdatesHub
) : MainInteractor {
    /**
     * This is a getter, so it is read again on each access, and callers get whatever the profile
     * repository exposes at that moment rather than a copy stored at construction.
     */
    override val membershipObservable: Observable<Membership> get() = profileRepository.membershipObservable
    override val memberships: List<Membership> get() = companyAccountRepository.memberships

    // Turns raw hub notifications into richer events (unread notes count, reloaded profile)
    override fun getUpdatesObservable(): Observable<UpdatesHubEvent> {
        return updatesHub.updatesObservable
            .flatMapSingle {
                when (it) {
                    is UpdatesHubEvent.NewNoteCreated -> {
                        // A new note triggers a fresh count request, and the hub event is replaced
                        // by NotesUnreadCount carrying that number. The explicit type argument
                        // widens the result so that every when branch yields
                        // Single<UpdatesHubEvent>.
                        notesCountRepository.getNewNotesCount()
                            .map<UpdatesHubEvent> { newNotesCount -> UpdatesHubEvent.NotesUnreadCount(newNotesCount) }
                    }
                    is UpdatesHubEvent.ProfileUpdated -> {
                        // The profile is reloaded and re-emitted as the client or interpreter
                        // variant according to its runtime type. Any other Profile subtype falls
                        // back to the plain ProfileUpdated event.
                        profileRepository.loadProfile()
                            .map<UpdatesHubEvent> { profile ->
                                when (profile) {
                                    is ClientProfile -> UpdatesHubEvent.ClientProfileUpdated(profile)
                                    is InterpreterProfile -> UpdatesHubEvent.InterpreterProfileUpdated(
                                        profile
                                    )
                                    else -> UpdatesHubEvent.ProfileUpdated
                                }
                            }
                    }
                    else -> {
                        // All other events pass through as they are, wrapped in a Single only so
                        // that flatMapSingle can merge them with the others.
                        Single.just(it)
                    }
                }
            }
    }

    override fun getMembership(): Membership {
        return profileRepository.getMembership()
    }

    override fun setMembership(membership: Membership) {
        profileRepository.setMembership(membership)
    }

    override fun getProfile(): Profile {
        return profileRepository.getProfile()
    }

    override fun loadProfile(): Single<Profile> {
        return profileRepository.loadProfile()
    }

    override fun getQuickDials(): List<QuickDial> {
        return quickDialsRepository.getQuickDials()
    }
    override fun getClientProfile():ClientProfile {
        return profileRepository.getClientProfile()
    }



}
