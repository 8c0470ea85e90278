/*
 * Wires the Notes module's data, push and domain objects on top of a CoreDependenciesProvider.
 * Every core member is delegated to the passed instance, so names such as gson, context and
 * retrofitFactory resolve through it. Data flows from the Retrofit API service and the two mappers
 * into NotesServiceImpl, then into the repository, which both interactors wrap. The repository,
 * push mapper and push listener are lazy, so each is built at most once per provider instance and
 * then shared.
 */
package com.raltania.notes.di

import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.notes.data.api.mappers.NotesRequestMapper
import com.raltania.notes.data.api.mappers.NotesRequestMapperImpl
import com.raltania.notes.data.api.mappers.NotesResponseMapper
import com.raltania.notes.data.api.mappers.NotesResponseMapperImpl
import com.raltania.notes.data.api.services.NotesApiService
import com.raltania.notes.data.api.services.NotesService
import com.raltania.notes.data.api.services.NotesServiceImpl
import com.raltania.notes.data.push.listeners.NotePushListener
import com.raltania.notes.data.push.mappers.NotePushMapper
import com.raltania.notes.data.push.mappers.NotePushMapperImpl
import com.raltania.notes.data.repositories.NotesRepository
import com.raltania.notes.data.repositories.NotesRepositoryImpl
import com.raltania.notes.domain.interactors.AppointmentNotesListInteractor
import com.raltania.notes.domain.interactors.AppointmentNotesListInteractorImpl
import com.raltania.notes.domain.interactors.NotesListInteractor
import com.raltania.notes.domain.interactors.NotesListInteractorImpl
import com.raltania.notes.presentation.notifications.NoteNotificationChannelInfo
import com.raltania.push.data.push.listeners.PushListener

/**
 * Implementation of [NotesDependenciesProvider] to live inside a DI component.
 */
class NotesDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider
) :
    CoreDependenciesProvider by coreDependenciesProvider,
    NotesDependenciesProvider {
    /**
     * [NotesRepository] instance.
     */
    private val internalNotesRepository: NotesRepository by lazy {
        // Because this is lazy, the service chain from provideNotesService is built only once, on
        // first access to the repository.
        NotesRepositoryImpl(provideNotesService())
    }

    /**
     * [NotePushMapper] instance.
     */
    private val internalNotePushMapper: NotePushMapper by lazy {
        NotePushMapperImpl(gson, resourceProvider)
    }

    /**
     * [NotePushListener] instance.
     */
    private val internalNotePushListener: NotePushListener by lazy {
        // First access also builds the lazy push mapper, so reading pushListeners creates both
        // objects.
        NotePushListener(context, internalNotePushMapper, notificationHandler)
    }

    /**
     * Returns a new interactor on every call, but all of them share the single lazy repository.
     */
    override fun provideAppointmentNotesListInteractor(): AppointmentNotesListInteractor =
        AppointmentNotesListInteractorImpl(internalNotesRepository)

    /**
     * Unlike the appointment interactor, this one also receives updatesHub from the core provider.
     */
    override fun provideNotesListInteractor(): NotesListInteractor =
        NotesListInteractorImpl(internalNotesRepository, updatesHub)

    /**
     * The getter builds a new set with a new channel info object on every read.
     */
    override val notificationChannelsInfo: Set<NotificationChannelInfo>
        get() = setOf(NoteNotificationChannelInfo())
    /**
     * The set is rebuilt on each read, but it always holds the same lazily created listener
     * instance.
     */
    override val pushListeners: Set<PushListener>
        get() = setOf(internalNotePushListener)

    /**
     * Each call builds a fresh API service and mappers; here it is called only from the lazy
     * repository initializer.
     */
    private fun provideNotesService(): NotesService =
        NotesServiceImpl(provideNotesApiService(), provideNotesResponseMapper(), provideNotesRequestMapper())

    private fun provideNotesApiService(): NotesApiService =
        retrofitFactory.createService(NotesApiService::class)

    private fun provideNotesRequestMapper(): NotesRequestMapper =
        NotesRequestMapperImpl(gson)

    private fun provideNotesResponseMapper(): NotesResponseMapper =
        NotesResponseMapperImpl(coreResponseMapper, dateDurationFormatter, resourceProvider)

}
