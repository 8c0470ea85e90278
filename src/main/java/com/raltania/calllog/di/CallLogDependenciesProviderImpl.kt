/*
 * Builds the call-log object graph by hand. Core objects come from the delegated core provider,
 * and caller interactors are read from the caller module. The interactor is assembled from a
 * repository over a service over the API client and response mapper.
 */
package com.raltania.calllog.di

import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.calllog.data.api.mappers.CallLogResponseMapper
import com.raltania.calllog.data.api.mappers.CallLogResponseMapperImpl
import com.raltania.calllog.data.api.services.CallLogApiService
import com.raltania.calllog.data.api.services.CallLogServiceImpl
import com.raltania.calllog.data.repositories.CallLogRepository
import com.raltania.calllog.data.repositories.CallLogRepositoryImpl
import com.raltania.calllog.domain.interactors.CallLogInteractor
import com.raltania.calllog.domain.interactors.CallLogInteractorImpl
import com.raltania.core.di.CoreDependenciesProvider

class CallLogDependenciesProviderImpl(
    private val callerDependenciesPublicProvider: CallerDependenciesPublicProvider,
    coreDependenciesProvider: CoreDependenciesProvider
) : CoreDependenciesProvider by coreDependenciesProvider, CallLogDependenciesProvider {

    /**
     * Read from the caller provider on each access rather than cached here.
     */
    override val callRedialInteractor: CallRedialInteractor
        get() = callerDependenciesPublicProvider.callRedialInteractor

    /**
     * Each call builds a fresh interactor, repository, service, API client and mapper, so call-log
     * objects are not reused between calls.
     */
    override fun provideCallLogInteractor(): CallLogInteractor {
        return CallLogInteractorImpl(provideCallLogRepository(), profileRepository)
    }

    private fun provideCallLogRepository(): CallLogRepository {
        return CallLogRepositoryImpl(provideCallLogService())
    }

    /**
     * Returns the concrete type, which the repository accepts as a CallLogService.
     */
    private fun provideCallLogService(): CallLogServiceImpl {
        return CallLogServiceImpl(
            provideCallLogApiService(),
            provideCallLogResponseMapper(),
            coreRequestMapper
        )
    }

    private fun provideCallLogApiService(): CallLogApiService {
        // The factory's result is cast to the API interface, and a result of another type makes
        // this throw ClassCastException.
        return retrofitFactory.createService(CallLogApiService::class) as CallLogApiService
    }

    private fun provideCallLogResponseMapper(): CallLogResponseMapper {
        return CallLogResponseMapperImpl(
            coreResponseMapper,
            dateDurationFormatter,
            resourceProvider
        )
    }

    /**
     * Like callRedialInteractor, forwarded to the caller provider on every read.
     */
    override val dialInteractor: DialInteractor
        get() = callerDependenciesPublicProvider.dialInteractor
}
