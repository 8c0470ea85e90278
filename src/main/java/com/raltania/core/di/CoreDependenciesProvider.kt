/*
 * Declares the set of core services the rest of the app reads from: platform handles, networking
 * and mapping, session and socket hubs, storages paired with repositories, validators, formatters,
 * and navigation and notification helpers. CoreDependencyComponent builds one implementation and
 * keeps it in a static slot, so every read through that slot returns what that single
 * implementation holds. Callers can only read these properties. The number formatter is the only
 * dependency obtained through a function call rather than a property.
 */
package com.raltania.core.di

import android.content.Context
import android.media.AudioManager
import android.os.PowerManager

import com.raltania.core.AppConfig
import com.raltania.core.data.api.mappers.CoreRequestMapper
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.api.mappers.ProfileResponseMapper
import com.raltania.core.data.api.services.RetrofitFactory
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.BrandingRepository
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.session.SessionStorageCleaner
import com.raltania.core.data.socket.hubs.HubFactory
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.data.storages.CompanyAccountStorage
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.data.storages.ImageStoreInfoStorage
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.PreferencesStorage
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.data.storages.QuickDialsStorage
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.interactors.BrandingInteractor
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.domain.interactors.search.SearchFilter
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.domain.mappers.NumberMapper
import com.raltania.core.domain.validators.CustomFormValidator
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.error.ErrorHandler
import com.raltania.core.navigation.RaltaniaRouter
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.core.presentation.media.MediaManager
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.core.presentation.vibration.VibrationManager
import com.github.terrakok.cicerone.NavigatorHolder
import com.google.gson.Gson

import java.text.DecimalFormat
import java.util.Locale

/**
 * Extends the empty DependencyComponent marker so that CoreDependencyComponent.create can return
 * the provider through that narrower type.
 */
interface CoreDependenciesProvider : DependencyComponent {

    val context: Context

    val appConfig: AppConfig

    /**
     * Nullable, so callers must check for null before acquiring or releasing the wake lock.
     */
    val proximitySensor: PowerManager.WakeLock?

    val gson: Gson

    val audioManager: AudioManager

    val mediaManager: MediaManager

    val decimalFormat: DecimalFormat

    val locale: Locale

    val appStateProvider: AppStateProvider

    val retrofitFactory: RetrofitFactory

    val coreRequestMapper: CoreRequestMapper

    val coreResponseMapper: CoreResponseMapper

    val profileResponseMapper: ProfileResponseMapper

    val sessionManager: SessionManager

    val dateDurationFormatter: DateDurationFormatter

    val router: RaltaniaRouter

    val navigatorHolder: NavigatorHolder

    val updatesHub: UpdatesHub

    val hubFactory: HubFactory

    val resourceProvider: ResourceProvider

    val appStorage: AppStorage

    val imageStoreInfoStorage: ImageStoreInfoStorage

    val imageStoreInfoRepository: ImageStoreInfoRepository

    val dictionariesStorage: DictionariesStorage

    val quickDialsStorage: QuickDialsStorage

    val membershipsStorage: MembershipsStorage

    val membershipsRepository: MembershipsRepository

    val companyAccountStorage: CompanyAccountStorage

    val companyAccountRepository: CompanyAccountRepository

    val dictionariesRepository: DictionariesRepository

    val fileProvider: FileProvider

    val numberMapper: NumberMapper

    val customFormValidator: CustomFormValidator

    val textValidator: TextValidator

    /**
     * Search filters are typed per item kind, so languages and service types each have their own
     * instance.
     */
    val languageSearchFilter: SearchFilter<Language>

    val quickDialsRepository: QuickDialsRepository

    val serviceTypeSearchFilter: SearchFilter<ServiceType>

    val notificationHandler: NotificationHandler

    val screenProvider: ScreenProvider

    val errorHandler: ErrorHandler

    val vibrationManager: VibrationManager

    val callerStorage: CallerStorage

    val imageProvider: ImageProvider

    val profileStorage: ProfileStorage

    val profileRepository: ProfileRepository

    val preferencesStorage: PreferencesStorage

    /**
     * Exposed as a plain value; the isClient and isInterpreter extensions in DomainExtensions
     * compare it against the two matching entries.
     */
    val profileType: ProfileType

    val brandingStorage: BrandingStorage

    /**
     * The implementation's interactor must also implement SessionListener. CoreDependencyComponent
     * casts it to that type while creating the component, and the cast fails with
     * ClassCastException otherwise.
     */
    val brandingInteractor: BrandingInteractor

    val brandingRepository: BrandingRepository

    val sessionStorageCleaner: SessionStorageCleaner

    val onlineStatusInteractor: OnlineStatusInteractor

    /**
     * Each caller gets whatever the implementation returns on that call, unlike the properties
     * above.
     */
    fun provideNumberFormatter(): NumberFormatter
}
