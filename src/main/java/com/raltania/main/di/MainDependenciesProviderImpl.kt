/*
 * Wires up the main feature's dependencies. Members of CoreDependenciesProvider are forwarded to
 * the given core provider, and the app-update, caller and scheduled-call interactors are passed
 * through from the other features' public providers on each read. mainInteractor builds a new
 * MainInteractorImpl on every access, along with a fresh notes-count chain created through
 * retrofitFactory. The class holds no state beyond the providers passed to its constructor.
 */
package com.raltania.main.di

import com.raltania.appointments.di.AppointmentsDependenciesPublicProvider
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.appupdate.di.AppUpdateDependenciesPublicProvider
import com.raltania.appupdate.domain.interactors.AppUpdateInteractor
import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.main.data.api.services.NotesCountApiService
import com.raltania.main.data.api.services.NotesCountService
import com.raltania.main.data.api.services.NotesCountServiceImpl
import com.raltania.main.data.repositories.NotesCountRepository
import com.raltania.main.data.repositories.NotesCountRepositoryImpl
import com.raltania.main.domain.interactors.MainInteractor
import com.raltania.main.domain.interactors.MainInteractorImpl

/**
 * Kotlin interface delegation forwards every CoreDependenciesProvider member to
 * coreDependenciesProvider, which is why that parameter is not declared as a property.
 */
class MainDependenciesProviderImpl(
    private val appUpdateDependenciesPublicProvider: AppUpdateDependenciesPublicProvider,
    private val appointmentsDependenciesPublicProvider: AppointmentsDependenciesPublicProvider,
    private val callerDependenciesPublicProvider: CallerDependenciesPublicProvider,
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider, MainDependenciesProvider {
    /**
     * This is a getter, not a stored value, so each read asks the app-update provider again and
     * returns whatever it gives at that moment.
     */
    override val appUpdateInteractor: AppUpdateInteractor
        get() = appUpdateDependenciesPublicProvider.appUpdateInteractor

    override val callRedialInteractor: CallRedialInteractor
        get() = callerDependenciesPublicProvider.callRedialInteractor

    override val dialInteractor: DialInteractor
        get() = callerDependenciesPublicProvider.dialInteractor

    /**
     * The custom getter makes every read build a new MainInteractorImpl, repository, service and
     * API service, so callers that need one shared instance must keep the reference.
     */
    override val mainInteractor: MainInteractor
        get() = MainInteractorImpl(
            companyAccountRepository,
            provideNotesCountRepository(),
            profileRepository,
            quickDialsRepository,
            updatesHub
        )

    /**
     * The chain is built inside out: the API service first, then the service that wraps it, then
     * the repository that wraps the service.
     */
    private fun provideNotesCountRepository(): NotesCountRepository {
        return NotesCountRepositoryImpl(provideNotesCountService())
    }

    private fun provideNotesCountService(): NotesCountService {
        return NotesCountServiceImpl(provideNotesCountApiService())
    }

    private fun provideNotesCountApiService(): NotesCountApiService {
        return retrofitFactory.createService(NotesCountApiService::class)
    }

    /**
     * Unlike the other pass-throughs, this one calls a getter method on the appointments provider.
     */
    override val scheduledCallsInteractor: ScheduledCallsInteractor
        get() = appointmentsDependenciesPublicProvider.getScheduledCallsInteractor()
}
