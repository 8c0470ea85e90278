/*
 * Wires the appointments feature's object graph: Retrofit-created API services feed mappers and
 * services, which feed repositories, which feed the interactors handed out by the provider
 * interfaces. Shared pieces are held in lazy properties, so each is built once on first use and
 * reused afterwards. Names not defined here, such as gson, resourceProvider and retrofitFactory,
 * come from the implemented interfaces, with CoreDependenciesProvider members forwarded to
 * coreDependenciesProvider. The dial interactor comes from the caller module's provider rather
 * than being built here.
 */
package com.raltania.appointments.di

import com.raltania.appointments.data.api.mappers.AppointmentsRequestMapper
import com.raltania.appointments.data.api.mappers.AppointmentsRequestMapperImpl
import com.raltania.appointments.data.api.mappers.AppointmentsResponseMapper
import com.raltania.appointments.data.api.mappers.AppointmentsResponseMapperImpl
import com.raltania.appointments.data.api.mappers.ScheduledCallsResponseMapperImpl
import com.raltania.appointments.data.api.services.AppointmentsApiService
import com.raltania.appointments.data.api.services.AppointmentsService
import com.raltania.appointments.data.api.services.AppointmentsServiceImpl
import com.raltania.appointments.data.api.services.ScheduledCallsApiService
import com.raltania.appointments.data.api.services.ScheduledCallsServiceImpl
import com.raltania.appointments.data.push.listeners.AppointmentsPushListener
import com.raltania.appointments.data.push.mappers.AppointmentsPushMapper
import com.raltania.appointments.data.push.mappers.AppointmentsPushMapperImpl
import com.raltania.appointments.data.repositories.AppointmentsRepository
import com.raltania.appointments.data.repositories.AppointmentsRepositoryImpl
import com.raltania.appointments.data.repositories.ScheduledCallsRepository
import com.raltania.appointments.data.repositories.ScheduledCallsRepositoryImpl
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractorImpl
import com.raltania.appointments.domain.interactors.AppointmentsListInteractor
import com.raltania.appointments.domain.interactors.AppointmentsListInteractorImpl
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractorImpl
import com.raltania.appointments.presentation.notifications.AppointmentNotificationChannelInfo
import com.raltania.caller.di.CallerDependenciesPublicProvider
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

/**
 * Implements both the internal and the public provider, so one instance serves both with the same
 * lazily built interactors.
 */
internal class AppointmentsDependenciesProviderImpl(
    private val callerDependenciesPublicProvider: CallerDependenciesPublicProvider,
    coreDependenciesProvider: CoreDependenciesProvider,
) : CoreDependenciesProvider by coreDependenciesProvider,
    AppointmentsDependenciesProvider,
    AppointmentsDependenciesPublicProvider {

    private val internalAppointmentsRequestMapper: AppointmentsRequestMapper by lazy(::provideAppointmentsRequestMapper)

    /**
     * Lazy so it can use internalAppointmentsPushMapper, declared below; an eager initializer runs
     * in declaration order and would read that property before its delegate is set.
     */
    private val internalAppointmentsPushListener: PushListener by lazy {
        AppointmentsPushListener(
            context = context,
            appointmentsPushMapper = internalAppointmentsPushMapper,
            notificationHandler = notificationHandler
        )
    }

    private val internalAppointmentsPushMapper: AppointmentsPushMapper by lazy(::getAppointmentsPushMapper)

    /**
     * One repository instance is shared by the detail, list and scheduled-calls interactors.
     */
    private val internalAppointmentsRepository: AppointmentsRepository by lazy(::provideAppointmentsRepository)

    private val internalAppointmentDetailInteractor by lazy(::provideAppointmentDetailInteractor)

    private val internalScheduledCallsInteractor by lazy(::provideScheduledCallsInteractor)

    private val internalScheduledCallsRepository: ScheduledCallsRepository by lazy(::provideScheduledCallsRepository)

    /**
     * Reached only through its lazy property, so this interactor is created at most once per
     * provider.
     */
    private fun provideAppointmentDetailInteractor(): AppointmentDetailInteractor {
        return AppointmentDetailInteractorImpl(
            appointmentsRepository = internalAppointmentsRepository,
            fileProvider = fileProvider,
            resourceProvider = resourceProvider,
            updatesHub = updatesHub
        )
    }

    /**
     * Each call builds a new service, API service and response mapper, but only the lazy
     * repository property calls it, so in practice the chain is built once.
     */
    private fun provideAppointmentsRepository(): AppointmentsRepository {
        return AppointmentsRepositoryImpl(
            appointmentsService = provideAppointmentsService(),
            dictionariesStorage = dictionariesStorage,
        )
    }

    /**
     * Reading both repositories here triggers their lazy construction if nothing has built them
     * yet.
     */
    private fun provideScheduledCallsInteractor(): ScheduledCallsInteractor {
        return ScheduledCallsInteractorImpl(
            appointmentsRepository = internalAppointmentsRepository,
            scheduledCallsRepository = internalScheduledCallsRepository,
            updatesHub = updatesHub
        )
    }

    /**
     * Builds the whole scheduled-calls chain inline: API service plus response mapper, wrapped in
     * the service, then the repository; none of these inner objects is shared elsewhere.
     */
    private fun provideScheduledCallsRepository(): ScheduledCallsRepository {
        return ScheduledCallsRepositoryImpl(
            ScheduledCallsServiceImpl(
                scheduledCallsApiService = retrofitFactory
                    .createService(ScheduledCallsApiService::class),
                scheduledCallsResponseMapper = ScheduledCallsResponseMapperImpl(
                    coreResponseMapper = coreResponseMapper,
                    dateDurationFormatter = dateDurationFormatter,
                    locale = locale,
                    profileStorage = profileStorage,
                    resourceProvider = resourceProvider,
                ),
            )
        )
    }

    /**
     * Only the lazy internalAppointmentsPushMapper calls this, so the push listener gets a single
     * mapper.
     */
    private fun getAppointmentsPushMapper(): AppointmentsPushMapper {
        return AppointmentsPushMapperImpl(
            gson = gson,
            resourceProvider = resourceProvider,
        )
    }

    /**
     * Cached in internalAppointmentsRequestMapper, so every AppointmentsService built here gets
     * the same request mapper.
     */
    private fun provideAppointmentsRequestMapper(): AppointmentsRequestMapper {
        return AppointmentsRequestMapperImpl(
            dateDurationFormatter = dateDurationFormatter,
            gson = gson,
        )
    }

    /**
     * Not cached: each call returns a new interactor, though all share the lazily built repository
     * and read profileType at call time.
     */
    override fun provideAppointmentsListInteractor(): AppointmentsListInteractor {
        return AppointmentsListInteractorImpl(
            appointmentsRepository = internalAppointmentsRepository,
            profileType = profileType,
        )
    }

    /**
     * API service and response mapper are new per call, while the request mapper is the shared
     * lazy one.
     */
    private fun provideAppointmentsService(): AppointmentsService {
        return AppointmentsServiceImpl(
            appointmentsApiService = provideAppointmentsApiService(),
            appointmentsResponseMapper = provideAppointmentsResponseMapper(),
            appointmentsRequestMapper = internalAppointmentsRequestMapper,
        )
    }

    private fun provideAppointmentsApiService(): AppointmentsApiService {
        return retrofitFactory
            .createService(AppointmentsApiService::class)
    }

    private fun provideAppointmentsResponseMapper(): AppointmentsResponseMapper {
        return AppointmentsResponseMapperImpl(
            coreResponseMapper = coreResponseMapper,
            dateDurationFormatter = dateDurationFormatter,
            resourceProvider = resourceProvider,
        )
    }

    override fun getAppointmentDetailInteractor(): AppointmentDetailInteractor {
        return internalAppointmentDetailInteractor
    }

    /**
     * Reads dialInteractor from the caller provider on each call; no copy is kept here.
     */
    override fun getDialInteractor(): DialInteractor {
        return callerDependenciesPublicProvider.dialInteractor
    }

    /**
     * Returns a new set with a new channel info on each call; appointments contributes one
     * channel.
     */
    override fun getNotificationChannelsInfo(): Set<NotificationChannelInfo> {
        return setOf(
            AppointmentNotificationChannelInfo()
        )
    }

    /**
     * The set is new each call but always wraps the same lazily built listener.
     */
    override fun getPushListeners(): Set<PushListener> {
        return setOf(internalAppointmentsPushListener)
    }

    /**
     * Returns the cached interactor, built on first call with both repositories.
     */
    override fun getScheduledCallsInteractor(): ScheduledCallsInteractor {
        return internalScheduledCallsInteractor
    }
}
