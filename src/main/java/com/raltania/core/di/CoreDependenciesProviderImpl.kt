/*
 * Assembles the core module's object graph by hand: each collaborator is a private `by lazy`
 * property that is built on first read and reused afterwards. The public overrides just return the
 * matching private instance or a constructor argument. Only provideNumberFormatter and profileType
 * skip that cache and produce a fresh value on every call. Network access is built up in a chain:
 * a Gson with a date deserializer feeds the converter factory, which joins the interceptor set,
 * the endpoint list and the error-mapping call adapter inside RetrofitFactory, whose API
 * interfaces are wrapped by service implementations inside repositories. Most storages sit on one
 * PreferencesStorage built from that Gson, and the router, SessionManager and ResourceProvider are
 * each shared by many consumers. Lazy initializers run only when first read, so declaration order
 * does not matter, but a cycle between two initializers would recurse on that first read.
 */
package com.raltania.core.di

import android.app.NotificationManager
import android.content.Context
import android.media.AudioManager
import android.os.PowerManager

import com.raltania.core.AppConfig
import com.raltania.core.R
import com.raltania.core.data.api.calladapter.RxJava3ErrorHandlingCallAdapterFactory
import com.raltania.core.data.api.interceptors.AuthHeaderInterceptor
import com.raltania.core.data.api.interceptors.EndpointInterceptor
import com.raltania.core.data.api.interceptors.RefreshTokenInterceptor
import com.raltania.core.data.api.mappers.CompanyAccountResponseMapper
import com.raltania.core.data.api.mappers.CompanyAccountResponseMapperImpl
import com.raltania.core.data.api.mappers.CoreRequestMapper
import com.raltania.core.data.api.mappers.CoreRequestMapperImpl
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.api.mappers.CoreResponseMapperImpl
import com.raltania.core.data.api.mappers.DateDeserializer
import com.raltania.core.data.api.mappers.ErrorNetworkMapper
import com.raltania.core.data.api.mappers.ImageStoreInfoRequestMapper
import com.raltania.core.data.api.mappers.ImageStoreInfoRequestMapperImpl
import com.raltania.core.data.api.mappers.MembershipsResponseMapper
import com.raltania.core.data.api.mappers.MembershipsResponseMapperImpl
import com.raltania.core.data.api.mappers.ProfileRequestMapperImpl
import com.raltania.core.data.api.mappers.ProfileResponseMapper
import com.raltania.core.data.api.mappers.ProfileResponseMapperImpl
import com.raltania.core.data.api.mappers.QuickDialsResponseMapperImpl
import com.raltania.core.data.api.services.BrandingApiService
import com.raltania.core.data.api.services.BrandingServiceImpl
import com.raltania.core.data.api.services.CompanyAccountApiService
import com.raltania.core.data.api.services.CompanyAccountServiceImpl
import com.raltania.core.data.api.services.DictionariesApiService
import com.raltania.core.data.api.services.DictionariesServiceImpl
import com.raltania.core.data.api.services.ImageStoreInfoApiService
import com.raltania.core.data.api.services.ImageStoreInfoServiceImpl
import com.raltania.core.data.api.services.MembershipsApiService
import com.raltania.core.data.api.services.MembershipsServiceImpl
import com.raltania.core.data.api.services.ProfileApiService
import com.raltania.core.data.api.services.ProfileServiceImpl
import com.raltania.core.data.api.services.QuickDialsApiService
import com.raltania.core.data.api.services.QuickDialsServiceImpl
import com.raltania.core.data.api.services.RetrofitFactory
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.providers.FileProviderImpl
import com.raltania.core.data.providers.ImageEditor
import com.raltania.core.data.providers.ImageEditorImpl
import com.raltania.core.data.providers.ImageProvider
import com.raltania.core.data.providers.ImageProviderImpl
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.providers.ResourceProviderImpl
import com.raltania.core.data.repositories.BrandingRepository
import com.raltania.core.data.repositories.BrandingRepositoryImpl
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.data.repositories.CompanyAccountRepositoryImpl
import com.raltania.core.data.repositories.DictionariesRepository
import com.raltania.core.data.repositories.DictionariesRepositoryImpl
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.repositories.ImageStoreInfoRepositoryImpl
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.data.repositories.MembershipsRepositoryImpl
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.data.repositories.ProfileRepositoryImpl
import com.raltania.core.data.repositories.QuickDialsRepository
import com.raltania.core.data.repositories.QuickDialsRepositoryImpl
import com.raltania.core.data.session.SessionManager
import com.raltania.core.data.session.SessionManagerImpl
import com.raltania.core.data.session.SessionStorageCleaner
import com.raltania.core.data.session.SessionStorageCleanerImpl
import com.raltania.core.data.socket.hubs.HubFactory
import com.raltania.core.data.socket.hubs.UpdatesHub
import com.raltania.core.data.socket.hubs.UpdatesHubImpl
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.data.storages.AppStorageImpl
import com.raltania.core.data.storages.BrandingStorage
import com.raltania.core.data.storages.BrandingStorageImpl
import com.raltania.core.data.storages.CallerStorage
import com.raltania.core.data.storages.CallerStorageImpl
import com.raltania.core.data.storages.CompanyAccountStorage
import com.raltania.core.data.storages.CompanyAccountStorageImpl
import com.raltania.core.data.storages.DictionariesStorage
import com.raltania.core.data.storages.DictionariesStorageImpl
import com.raltania.core.data.storages.ImageStoreInfoStorage
import com.raltania.core.data.storages.ImageStoreInfoStorageImpl
import com.raltania.core.data.storages.MembershipsStorage
import com.raltania.core.data.storages.MembershipsStorageImpl
import com.raltania.core.data.storages.PreferencesStorage
import com.raltania.core.data.storages.PreferencesStorageImpl
import com.raltania.core.data.storages.ProfileStorage
import com.raltania.core.data.storages.ProfileStorageImpl
import com.raltania.core.data.storages.QuickDialsStorage
import com.raltania.core.data.storages.QuickDialsStorageImpl
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.interactors.BrandingInteractor
import com.raltania.core.domain.interactors.BrandingInteractorImpl
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.domain.interactors.OnlineStatusInteractorImpl
import com.raltania.core.domain.interactors.search.LanguageSearchFilterImpl
import com.raltania.core.domain.interactors.search.SearchFilter
import com.raltania.core.domain.interactors.search.ServiceTypeSearchFilterImpl
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.raltania.core.domain.mappers.NumberMapper
import com.raltania.core.domain.mappers.NumberMapperImpl
import com.raltania.core.domain.validators.CustomFormValidator
import com.raltania.core.domain.validators.CustomFormValidatorImpl
import com.raltania.core.domain.validators.TextValidator
import com.raltania.core.domain.validators.TextValidatorImpl
import com.raltania.core.error.ErrorHandler
import com.raltania.core.error.ErrorHandlerImpl
import com.raltania.core.navigation.RaltaniaRouter
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.formatters.DateDurationFormatterImpl
import com.raltania.core.presentation.formatters.NumberFormatter
import com.raltania.core.presentation.formatters.NumberFormatterImpl
import com.raltania.core.presentation.media.MediaManager
import com.raltania.core.presentation.media.MediaManagerImpl
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.core.presentation.notifications.NotificationHandlerImpl
import com.raltania.core.presentation.vibration.VibrationManager
import com.raltania.core.presentation.vibration.VibrationManagerImpl
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.text.DecimalFormat
import java.util.Date
import java.util.Locale

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

/**
 * Creates instance of API with injected dependencies.
 */
class CoreDependenciesProviderImpl(
    override val context: Context,
    private val internalAppConfig: AppConfig,
    private val internalScreenProvider: ScreenProvider,
    private val internalAppStateProvider: AppStateProvider,
) : CoreDependenciesProvider {

    /**
     * Built from the context and the shared PreferencesStorage. The same instance also reaches
     * EndpointInterceptor, RefreshTokenInterceptor, RetrofitFactory and HubFactory, so all of them
     * read one AppStorage.
     */
    private val internalAppStorage: AppStorage by lazy {
        AppStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * The system service is looked up only on the first read, and that same manager is returned
     * afterwards.
     */
    private val internalAudioManager: AudioManager by lazy {
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    /**
     * Shared by BrandingRepository and ImageStoreInfoRepository. It is not among the storages
     * handed to SessionStorageCleaner.
     */
    private val internalBrandingStorage: BrandingStorage by lazy {
        BrandingStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Read by CompanyAccountRepository and also handed to SessionStorageCleaner through the public
     * callerStorage getter, which returns this same instance.
     */
    private val internalCallerStorage: CallerStorage by lazy {
        CallerStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * The Cicerone is created around the custom RaltaniaRouter rather than a default Router.
     * Commands sent through the exposed router therefore reach whatever navigator is attached to
     * this Cicerone's holder. ErrorHandler and BrandingInteractor receive that same router.
     */
    private val internalCicerone: Cicerone<Router> by lazy {
        Cicerone.create(internalRouter)
    }
    /**
     * The API service is created inline and never exposed; only the repository is reachable.
     * Besides the network service it receives the caller, company account, dictionaries,
     * memberships and profile storages. provideNumberFormatter reads its currencySettings and
     * distanceSettings, so the first call there builds this repository and the whole Retrofit
     * chain behind it.
     */
    private val internalCompanyAccountRepository: CompanyAccountRepository by lazy {
        CompanyAccountRepositoryImpl(
            CompanyAccountServiceImpl(
                internalRetrofitFactory.createService(CompanyAccountApiService::class),
                internalCompanyAccountResponseMapper,
            ),
            internalCallerStorage,
            internalCompanyAccountStorage,
            internalDictionariesStorage,
            internalMembershipsStorage,
            internalProfileStorage,
        )
    }
    /**
     * Delegates shared field mapping to the single CoreResponseMapper instead of holding its own
     * copy.
     */
    private val internalCompanyAccountResponseMapper: CompanyAccountResponseMapper by lazy {
        CompanyAccountResponseMapperImpl(internalCoreResponseMapper)
    }
    /**
     * Stored through the shared PreferencesStorage. SessionStorageCleaner also receives it, via
     * the public getter.
     */
    private val internalCompanyAccountStorage: CompanyAccountStorage by lazy {
        CompanyAccountStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Shared by the company account, profile and quick dials mappers, by the dictionaries, image
     * store info and branding services, and by UpdatesHub. It depends on DateDurationFormatter, so
     * building it also captures the locale.
     */
    private val internalCoreResponseMapper: CoreResponseMapper by lazy {
        CoreResponseMapperImpl(internalDateDurationFormatter)
    }
    /**
     * Uses the same Gson instance as the converter factory. In this file only the profile request
     * mapper wraps it, and it is also exposed as coreRequestMapper.
     */
    private val internalCoreRequestMapper: CoreRequestMapper by lazy {
        CoreRequestMapperImpl(internalGson)
    }
    /**
     * Takes only the ResourceProvider, which is built from the context on first use.
     */
    private val internalCustomFormValidator: CustomFormValidator by lazy {
        CustomFormValidatorImpl(internalResourceProvider)
    }
    /**
     * Receives the public locale, which is the value captured once from Locale.getDefault(). Both
     * Gson's DateDeserializer and CoreResponseMapper depend on it, so reading gson builds this
     * formatter first.
     */
    private val internalDateDurationFormatter: DateDurationFormatter by lazy {
        DateDurationFormatterImpl(context, locale)
    }
    /**
     * One DecimalFormat is built from DECIMAL_FORMAT_PATTERN with the default locale's symbols. It
     * is shared by NumberMapper and by every NumberFormatter that provideNumberFormatter creates.
     */
    private val internalDecimalFormat: DecimalFormat by lazy {
        DecimalFormat(DECIMAL_FORMAT_PATTERN)
    }
    /**
     * The service is built inline from RetrofitFactory and the shared CoreResponseMapper. The
     * repository pairs it with the dictionaries storage, the same instance that the company
     * account repository and the cleaner receive.
     */
    private val internalDictionariesRepository: DictionariesRepository by lazy {
        DictionariesRepositoryImpl(
            DictionariesServiceImpl(
                internalRetrofitFactory.createService(DictionariesApiService::class),
                internalCoreResponseMapper
            ),
            internalDictionariesStorage
        )
    }
    /**
     * Backed by the shared PreferencesStorage. It is read by two repositories and handed to
     * SessionStorageCleaner.
     */
    private val internalDictionariesStorage: DictionariesStorage by lazy {
        DictionariesStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Receives the shared router, the ScreenProvider passed to the constructor, and
     * SessionStorageCleaner. The first read therefore also builds the cleaner and everything it
     * needs, including ImageProvider, SessionManager and all the per-user storages.
     */
    private val internalErrorHandler: ErrorHandler by lazy {
        ErrorHandlerImpl(
            internalResourceProvider,
            internalRouter,
            internalScreenProvider,
            internalSessionStorageCleaner
        )
    }
    /**
     * A concrete class with no interface, built from the shared Gson and ResourceProvider. Its
     * only consumer here is the error-handling call adapter factory.
     */
    private val internalErrorNetworkMapper: ErrorNetworkMapper by lazy {
        ErrorNetworkMapper(internalGson, internalResourceProvider)
    }
    /**
     * Combines the context, ImageEditor and the captured locale. Its only consumer in this file is
     * the profile request mapper, and it is also exposed as fileProvider.
     */
    private val internalFileProvider: FileProvider by lazy {
        FileProviderImpl(context, internalImageEditor, internalLocale)
    }
    /**
     * Registering DateDeserializer for java.util.Date routes every Date-typed field that this Gson
     * parses through that deserializer. This applies wherever this instance is used: the converter
     * factory, PreferencesStorage, the request mappers, ErrorNetworkMapper and UpdatesHub. The
     * deserializer is given the shared DateDurationFormatter.
     */
    private val internalGson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(
                Date::class.java,
                DateDeserializer(internalDateDurationFormatter)
            )
            .create()
    }
    /**
     * Built on the shared Gson and passed to both RetrofitFactory and RefreshTokenInterceptor, so
     * both decode JSON with the same configuration.
     */
    private val internalGsonConverterFactory: GsonConverterFactory by lazy {
        GsonConverterFactory.create(internalGson)
    }
    /**
     * Built from AppStorage and SessionManager. Its consumer here is UpdatesHub, and it is also
     * exposed as hubFactory.
     */
    private val internalHubFactory: HubFactory by lazy {
        HubFactory(internalAppStorage, internalSessionManager)
    }
    /**
     * Needs only the context. Its only consumer in this file is FileProvider, and it is also
     * exposed through it indirectly.
     */
    private val internalImageEditor: ImageEditor by lazy {
        ImageEditorImpl(context)
    }
    /**
     * Takes the branding, image store info, memberships and profile storages. Its inline service
     * holds both a request mapper and the shared CoreResponseMapper.
     */
    private val internalImageStoreInfoRepository: ImageStoreInfoRepository by lazy {
        ImageStoreInfoRepositoryImpl(
            internalBrandingStorage,
            ImageStoreInfoServiceImpl(
                internalRetrofitFactory.createService(ImageStoreInfoApiService::class),
                internalImageStoreInfoRequestMapper,
                internalCoreResponseMapper
            ),
            internalImageStoreInfoStorage,
            internalMembershipsStorage,
            internalProfileStorage
        )
    }
    /**
     * Gets Gson through the public gson getter, which returns the same lazy internalGson instance.
     */
    private val internalImageStoreInfoRequestMapper: ImageStoreInfoRequestMapper by lazy {
        ImageStoreInfoRequestMapperImpl(gson)
    }
    /**
     * One instance is shared by ImageStoreInfoRepository, ImageProvider and SessionStorageCleaner.
     */
    private val internalImageStoreInfoStorage: ImageStoreInfoStorage by lazy {
        ImageStoreInfoStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Receives SessionManager and the image store info storage, and is itself handed to
     * SessionStorageCleaner.
     */
    private val internalImageProvider: ImageProvider by lazy {
        ImageProviderImpl(
            context,
            internalImageStoreInfoStorage,
            internalSessionManager
        )
    }
    /**
     * The service is built inline. The repository also gets the branding, memberships and profile
     * storages, and is consumed by BrandingInteractor.
     */
    private val internalBrandingRepository: BrandingRepository by lazy {
        BrandingRepositoryImpl(
            BrandingServiceImpl(
                internalRetrofitFactory.createService(BrandingApiService::class),
                internalCoreResponseMapper,
            ),
            internalBrandingStorage,
            internalMembershipsStorage,
            internalProfileStorage,
        )
    }
    /**
     * Declared as the concrete class but exposed as SearchFilter<Language>. It is built with the
     * captured locale.
     */
    private val internalLanguageSearchFilter: LanguageSearchFilterImpl by lazy {
        LanguageSearchFilterImpl(internalLocale)
    }
    /**
     * Read from Locale.getDefault() only once. After that, FileProvider, both search filters,
     * TextValidator and DateDurationFormatter keep the Locale they were given, even if the default
     * changes later.
     */
    private val internalLocale: Locale by lazy {
        Locale.getDefault()
    }
    /**
     * Needs only the context and is created on its first read.
     */
    private val internalMediaManager: MediaManager by lazy {
        MediaManagerImpl(context)
    }
    /**
     * Has no dependencies. One instance is shared by the memberships service and
     * ProfileResponseMapper.
     */
    private val internalMembershipsResponseMapper: MembershipsResponseMapper by lazy {
        MembershipsResponseMapperImpl()
    }
    /**
     * The service is built inline with the shared memberships mapper. The repository's storage is
     * the same one that several other repositories and the cleaner use.
     */
    private val internalMembershipsRepository: MembershipsRepository by lazy {
        MembershipsRepositoryImpl(
            MembershipsServiceImpl(
                internalRetrofitFactory.createService(MembershipsApiService::class),
                internalMembershipsResponseMapper
            ),
            internalMembershipsStorage,
        )
    }
    /**
     * Backed by the shared PreferencesStorage. It is used by five repositories and by
     * SessionStorageCleaner.
     */
    private val internalMembershipsStorage: MembershipsStorage by lazy {
        MembershipsStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Taken from the same Cicerone that wraps the router. A navigator attached to this holder
     * executes the commands sent through router.
     */
    private val internalNavigatorHolder: NavigatorHolder by lazy {
        internalCicerone.getNavigatorHolder()
    }
    /**
     * Uses the NotificationManager below and the shared ResourceProvider.
     */
    private val internalNotificationHandler: NotificationHandler by lazy {
        NotificationHandlerImpl(
            context,
            internalNotificationManager,
            internalResourceProvider,
        )
    }
    /**
     * The system service is looked up once and cached.
     */
    private val internalNotificationManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * Uses the shared DecimalFormat. TextValidator receives this instance.
     */
    private val internalNumberMapper: NumberMapper by lazy {
        NumberMapperImpl(internalDecimalFormat)
    }
    /**
     * Reading this builds UpdatesHub and, through it, HubFactory, ProfileRepository and the full
     * Retrofit stack.
     */
    private val internalOnlineStatusInteractor: OnlineStatusInteractor by lazy {
        OnlineStatusInteractorImpl(internalUpdatesHub)
    }
    /**
     * mutableSetOf returns an insertion-ordered set. Iteration therefore yields the auth header,
     * endpoint and refresh token interceptors, followed by the logging one. The three app
     * interceptors share AppStorage, SessionManager and the converter factory with the rest of the
     * graph. The set is exposed only as a read-only Set.
     */
    private val internalOkHttpInterceptors: Set<Interceptor> by lazy {
        mutableSetOf<Interceptor>(
            AuthHeaderInterceptor(internalSessionManager),
            EndpointInterceptor(internalAppStorage),
            RefreshTokenInterceptor(
                internalAppStorage,
                internalGsonConverterFactory,
                internalSessionManager,
            )
        ).also {
            // Added after the three app interceptors, so it comes last in iteration order. BASIC
            // level logs only the request and response lines, without headers or bodies. Output
            // goes to Timber.d, so it appears only where a Timber tree is planted.
            it.add(
                HttpLoggingInterceptor(Timber::d)
                    .setLevel(HttpLoggingInterceptor.Level.BASIC)
            )
        }
    }
    /**
     * Built from the shared Gson alone. Every storage in this file except CallerStorage's
     * dependencies… rather, each storage built here wraps this one instance.
     */
    private val internalPreferencesStorage: PreferencesStorage by lazy {
        PreferencesStorageImpl(internalGson)
    }
    /**
     * Five regional endpoint strings, read from resources on first access in the order US, EU, AU,
     * UK, CA. The list goes only to RetrofitFactory.
     */
    private val internalProductionEndpoints: List<String> by lazy {
        listOf(
            internalResourceProvider.getString(R.string.us_endpoint),
            internalResourceProvider.getString(R.string.eu_endpoint),
            internalResourceProvider.getString(R.string.au_endpoint),
            internalResourceProvider.getString(R.string.uk_endpoint),
            internalResourceProvider.getString(R.string.ca_endpoint),
        )
    }
    /**
     * The membershipsStorage and profileStorage arguments use the public getters, which return the
     * same lazy instances. The request mapper is built inline from CoreRequestMapper and
     * FileProvider, so creating this repository also builds FileProvider and ImageEditor.
     */
    private val internalProfileRepository: ProfileRepository by lazy {
        ProfileRepositoryImpl(
            ProfileServiceImpl(
                internalRetrofitFactory.createService(ProfileApiService::class),
                ProfileRequestMapperImpl(internalCoreRequestMapper, internalFileProvider),
                internalProfileResponseMapper,
            ),
            membershipsStorage,
            profileStorage,
        )
    }
    /**
     * Combines the core and memberships mappers. The same instance goes to the profile service and
     * UpdatesHub, and is also exposed as profileResponseMapper.
     */
    private val internalProfileResponseMapper: ProfileResponseMapper by lazy {
        ProfileResponseMapperImpl(internalCoreResponseMapper, internalMembershipsResponseMapper)
    }
    /**
     * Shared by the company account, image store info, branding, profile and quick dials
     * repositories, by SessionManager and by the cleaner. It is also the source of profileType.
     */
    private val internalProfileStorage: ProfileStorage by lazy {
        ProfileStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Not cached: each read asks ProfileStorage again, so callers see the most recently stored
     * type.
     */
    private val internalProfileType: ProfileType
        get() = internalProfileStorage.profileType
    /**
     * Nullable on purpose. When the device lacks this wake lock level the result is null, and lazy
     * caches that null so the support check runs only once. Callers must handle null.
     */
    private val internalProximitySensor: PowerManager.WakeLock? by lazy {
        (context.getSystemService(Context.POWER_SERVICE) as PowerManager).run {
            // PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while something is close to the
            // proximity sensor. Not every device supports it, hence the check before creating the
            // lock.
            if (isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                // The tag is the package name followed by ":PROXIMITY_WAKE_LOCK", in Android's
                // recommended prefix:name form.
                newWakeLock(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "${context.packageName}:PROXIMITY_WAKE_LOCK"
                ).apply {
                    // With reference counting off, a single release() ends the hold no matter how
                    // many acquire() calls came before it.
                    setReferenceCounted(false)
                }
            } else {
                null
            }
        }
    }
    /**
     * Takes the profile and quick dials storages. Its inline service maps responses through a
     * QuickDials mapper built from the core mapper and ResourceProvider.
     */
    private val internalQuickDialsRepository: QuickDialsRepository by lazy {
        QuickDialsRepositoryImpl(
            internalProfileStorage,
            QuickDialsServiceImpl(
                internalRetrofitFactory.createService(QuickDialsApiService::class),
                QuickDialsResponseMapperImpl(
                    internalCoreResponseMapper,
                    internalResourceProvider
                ),
            ),
            internalQuickDialsStorage
        )
    }
    /**
     * Backed by the shared PreferencesStorage and also handed to SessionStorageCleaner.
     */
    private val internalQuickDialsStorage: QuickDialsStorage by lazy {
        QuickDialsStorageImpl(context, internalPreferencesStorage)
    }
    /**
     * Used by the validators, the error and notification handlers, ErrorNetworkMapper, the quick
     * dials mapper, BrandingInteractor and the endpoint list.
     */
    private val internalResourceProvider: ResourceProvider by lazy {
        ResourceProviderImpl(context)
    }
    /**
     * Every createService call above goes through this one factory. Building it pulls in
     * SessionManager (via the interceptors), ResourceProvider (via the endpoints and the error
     * mapper) and Gson.
     */
    private val internalRetrofitFactory: RetrofitFactory by lazy {
        RetrofitFactory(
            internalAppStorage,
            internalGsonConverterFactory,
            internalOkHttpInterceptors,
            internalProductionEndpoints,
            internalRxJava3ErrorHandlingCallAdapterFactory
        )
    }
    /**
     * A single router, shared by Cicerone, ErrorHandler and BrandingInteractor, and exposed as
     * router.
     */
    private val internalRouter: RaltaniaRouter by lazy {
        RaltaniaRouter()
    }
    /**
     * Wraps the standard RxJava3 adapter so that failed calls pass through ErrorNetworkMapper.
     */
    private val internalRxJava3ErrorHandlingCallAdapterFactory:
            RxJava3ErrorHandlingCallAdapterFactory by lazy {
        // createSynchronous runs the HTTP call on the subscribing thread, so the caller's
        // subscribeOn decides which thread does the network work.
        RxJava3ErrorHandlingCallAdapterFactory(
            internalErrorNetworkMapper,
            RxJava3CallAdapterFactory.createSynchronous()
        )
    }
    /**
     * Declared as the concrete class but exposed as SearchFilter<ServiceType>. It uses the
     * captured locale.
     */
    private val internalServiceTypeSearchFilter: ServiceTypeSearchFilterImpl by lazy {
        ServiceTypeSearchFilterImpl(internalLocale)
    }
    /**
     * Built from the context, PreferencesStorage and ProfileStorage. It is shared by the auth and
     * refresh interceptors, HubFactory, ImageProvider and the cleaner.
     */
    private val internalSessionManager: SessionManager by lazy {
        SessionManagerImpl(context, internalPreferencesStorage, internalProfileStorage)
    }
    /**
     * Receives the caller, company account, dictionaries, image store info, memberships, profile
     * and quick dials storages, plus ImageProvider and SessionManager, mostly through public
     * getters that return the same lazy instances. BrandingStorage, AppStorage and
     * PreferencesStorage are not passed.
     */
    private val internalSessionStorageCleaner: SessionStorageCleaner by lazy {
        SessionStorageCleanerImpl(
            callerStorage,
            companyAccountStorage,
            dictionariesStorage,
            internalImageProvider,
            imageStoreInfoStorage,
            membershipsStorage,
            profileStorage,
            quickDialsStorage,
            sessionManager
        )
    }
    /**
     * Combines NumberMapper, ResourceProvider and the captured locale. Reading it builds the
     * shared DecimalFormat.
     */
    private val internalTextValidator: TextValidator by lazy {
        TextValidatorImpl(internalNumberMapper, internalResourceProvider, internalLocale)
    }
    /**
     * Needs only the context and is created on its first read.
     */
    private val internalVibrationManager: VibrationManager by lazy {
        VibrationManagerImpl(context)
    }
    /**
     * Combines the injected AppStateProvider, HubFactory, ProfileRepository, both response mappers
     * and Gson. OnlineStatusInteractor wraps this same instance.
     */
    private val internalUpdatesHub: UpdatesHub by lazy {
        UpdatesHubImpl(
            internalAppStateProvider,
            internalHubFactory,
            internalProfileRepository,
            internalCoreResponseMapper,
            internalProfileResponseMapper,
            internalGson,
        )
    }
    /**
     * Receives the branding, image store info and profile repositories together with the shared
     * router. Reading it builds three repositories and the Retrofit stack.
     */
    private val internalBrandingInteractor: BrandingInteractor by lazy {
        BrandingInteractorImpl(
            internalBrandingRepository,
            internalImageStoreInfoRepository,
            internalProfileRepository,
            internalResourceProvider,
            internalRouter,
        )
    }

    /**
     * Returns instance of [AppConfig].
     */
    override val appConfig: AppConfig
        get() = internalAppConfig

    /**
     * Returns instance of [AppStateProvider].
     */
    override val appStateProvider: AppStateProvider
        get() = internalAppStateProvider

    /**
     * Returns instance of [AppStorage].
     */
    override val appStorage: AppStorage
        get() = internalAppStorage

    /**
     * Returns instance of [AudioManager].
     */
    override val audioManager: AudioManager
        get() = internalAudioManager

    /**
     * Returns instance of [BrandingInteractor].
     */
    override val brandingInteractor: BrandingInteractor
        get() = internalBrandingInteractor

    /**
     * Returns instance of [BrandingRepository].
     */
    override val brandingRepository: BrandingRepository
        get() = internalBrandingRepository

    /**
     * Returns instance of [BrandingStorage].
     */
    override val brandingStorage: BrandingStorage
        get() = internalBrandingStorage

    /**
     * Returns instance of [CallerStorage].
     */
    override val callerStorage: CallerStorage
        get() = internalCallerStorage

    /**
     * Returns instance of [CompanyAccountRepository].
     */
    override val companyAccountRepository: CompanyAccountRepository
        get() = internalCompanyAccountRepository

    /**
     * Returns instance of [CompanyAccountStorage].
     */
    override val companyAccountStorage: CompanyAccountStorage
        get() = internalCompanyAccountStorage

    /**
     * Returns instance of [CoreRequestMapper].
     */
    override val coreRequestMapper: CoreRequestMapper
        get() = internalCoreRequestMapper

    /**
     * Returns instance of [CoreResponseMapper].
     */
    override val coreResponseMapper: CoreResponseMapper
        get() = internalCoreResponseMapper

    /**
     * Returns instance of [CustomFormValidator].
     */
    override val customFormValidator: CustomFormValidator
        get() = internalCustomFormValidator

    /**
     * Returns instance of [DateDurationFormatter].
     */
    override val dateDurationFormatter: DateDurationFormatter
        get() = internalDateDurationFormatter

    /**
     * Returns instance of [DecimalFormat].
     */
    override val decimalFormat: DecimalFormat
        get() = internalDecimalFormat

    /**
     * Returns instance of [DictionariesRepository].
     */
    override val dictionariesRepository: DictionariesRepository
        get() = internalDictionariesRepository

    /**
     * Returns instance of [DictionariesStorage].
     */
    override val dictionariesStorage: DictionariesStorage
        get() = internalDictionariesStorage

    /**
     * Returns instance of [ErrorHandler].
     */
    override val errorHandler: ErrorHandler
        get() = internalErrorHandler

    /**
     * Returns instance of [FileProvider].
     */
    override val fileProvider: FileProvider
        get() = internalFileProvider

    /**
     * Returns instance of [Gson].
     */
    override val gson: Gson
        get() = internalGson

    /**
     * Returns instance of [HubFactory].
     */
    override val hubFactory: HubFactory
        get() = internalHubFactory

    /**
     * Returns instance of [ImageProvider].
     */
    override val imageProvider: ImageProvider
        get() = internalImageProvider

    /**
     * Returns instance of [ImageStoreInfoRepository].
     */
    override val imageStoreInfoRepository: ImageStoreInfoRepository
        get() = internalImageStoreInfoRepository

    /**
     * Returns instance of [ImageStoreInfoStorage].
     */
    override val imageStoreInfoStorage: ImageStoreInfoStorage
        get() = internalImageStoreInfoStorage

    /**
     * Returns instance of [SearchFilter] with [Language] type.
     */
    override val languageSearchFilter: SearchFilter<Language>
        get() = internalLanguageSearchFilter

    /**
     * Returns instance of [Locale].
     */
    override val locale: Locale
        get() = internalLocale

    /**
     * Returns instance of [MediaManager].
     */
    override val mediaManager: MediaManager
        get() = internalMediaManager

    /**
     * Returns instance of [MembershipsRepository].
     */
    override val membershipsRepository: MembershipsRepository
        get() = internalMembershipsRepository

    /**
     * Returns instance of [MembershipsStorage].
     */
    override val membershipsStorage: MembershipsStorage
        get() = internalMembershipsStorage

    /**
     * Returns instance of [NavigatorHolder].
     */
    override val navigatorHolder: NavigatorHolder
        get() = internalNavigatorHolder

    /**
     * Returns instance of [NotificationHandler].
     */
    override val notificationHandler: NotificationHandler
        get() = internalNotificationHandler

    /**
     * Returns instance of [NumberMapper].
     */
    override val numberMapper: NumberMapper
        get() = internalNumberMapper

    /**
     * Returns instance of [NumberFormatter].
     */
    override fun provideNumberFormatter(): NumberFormatter =
        NumberFormatterImpl(
            internalCompanyAccountRepository.currencySettings,
            internalCompanyAccountRepository.distanceSettings,
            internalDecimalFormat
        )

    /**
     * Returns instance of [OnlineStatusInteractor].
     */
    override val onlineStatusInteractor: OnlineStatusInteractor
        get() = internalOnlineStatusInteractor

    /**
     * Returns instance of [PreferencesStorage].
     */
    override val preferencesStorage: PreferencesStorage
        get() = internalPreferencesStorage

    /**
     * Returns instance of [ProfileRepository].
     */
    override val profileRepository: ProfileRepository
        get() = internalProfileRepository

    /**
     * Returns instance of [ProfileResponseMapper].
     */
    override val profileResponseMapper: ProfileResponseMapper
        get() = internalProfileResponseMapper

    /**
     * Returns instance of [ProfileStorage].
     */
    override val profileStorage: ProfileStorage
        get() = internalProfileStorage

    /**
     * Returns instance of [ProfileType].
     */
    override val profileType: ProfileType
        get() = internalProfileType

    /**
     * Returns instance of [PowerManager.WakeLock].
     */
    override val proximitySensor: PowerManager.WakeLock?
        get() = internalProximitySensor

    /**
     * Returns instance of [QuickDialsRepository].
     */
    override val quickDialsRepository: QuickDialsRepository
        get() = internalQuickDialsRepository

    /**
     * Returns instance of [QuickDialsStorage].
     */
    override val quickDialsStorage: QuickDialsStorage
        get() = internalQuickDialsStorage

    /**
     * Returns instance of [ResourceProvider].
     */
    override val resourceProvider: ResourceProvider
        get() = internalResourceProvider

    /**
     * Returns instance of [RetrofitFactory].
     */
    override val retrofitFactory: RetrofitFactory
        get() = internalRetrofitFactory

    /**
     * Returns instance of [RaltaniaRouter].
     */
    override val router: RaltaniaRouter
        get() = internalRouter

    /**
     * Returns instance of [ScreenProvider].
     */
    override val screenProvider: ScreenProvider
        get() = internalScreenProvider

    /**
     * Returns instance of [SearchFilter] with [ServiceType] type.
     */
    override val serviceTypeSearchFilter: SearchFilter<ServiceType>
        get() = internalServiceTypeSearchFilter

    /**
     * Returns instance of [SessionManager].
     */
    override val sessionManager: SessionManager
        get() = internalSessionManager

    /**
     * Returns instance of [SessionStorageCleaner].
     */
    override val sessionStorageCleaner: SessionStorageCleaner
        get() = internalSessionStorageCleaner

    /**
     * Returns instance of [TextValidator].
     */
    override val textValidator: TextValidator
        get() = internalTextValidator

    /**
     * Returns instance of [VibrationManager].
     */
    override val vibrationManager: VibrationManager
        get() = internalVibrationManager

    /**
     * Returns instance of [UpdatesHub].
     */
    override val updatesHub: UpdatesHub
        get() = internalUpdatesHub

    /**
     * Holds only the number pattern, and is private so that only this class can use it.
     */
    private companion object {

        /**
         * The pattern groups digits by three with a comma, keeps at least one integer digit and
         * exactly two decimals. With US symbols, 1234.5 formats as "1,234.50", and 0.125 formats
         * as "0.12" under DecimalFormat's default HALF_EVEN rounding. Its only use is
         * internalDecimalFormat.
         */
        @Deprecated(message = "Will be moved to internal constant inside NumberFormatter.")
        const val DECIMAL_FORMAT_PATTERN = "#,##0.00"
    }
}
