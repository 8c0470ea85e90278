/*
 * Builds and hands out the caller feature's object graph: the API service, mappers, repository,
 * socket hubs, Twilio audio and video services and the interactors built on them. Each shared
 * object is a private `by lazy` field, and a public override only returns that field, so every
 * consumer reads the same instance. Objects come into being on first read and pull in their own
 * dependencies in turn. The core members are forwarded to the given provider by delegation, and
 * log and push come from the other two constructor providers. The push and session listener sets
 * are exposed for callers to register.
 */
package com.raltania.caller.di

import com.raltania.caller.data.api.mappers.CallerRequestMapper
import com.raltania.caller.data.api.mappers.CallerRequestMapperImpl
import com.raltania.caller.data.api.mappers.CallerResponseMapper
import com.raltania.caller.data.api.mappers.CallerResponseMapperImpl
import com.raltania.caller.data.api.services.CallerApiService
import com.raltania.caller.data.api.services.CallerService
import com.raltania.caller.data.api.services.CallerServiceImpl
import com.raltania.caller.data.push.listener.CallerPushListener
import com.raltania.caller.data.push.mappers.CallerPushMapper
import com.raltania.caller.data.push.mappers.CallerPushMapperImpl
import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.repositories.CallerRepositoryImpl
import com.raltania.caller.data.repositories.CountriesRepository
import com.raltania.caller.data.repositories.CountriesRepositoryImpl
import com.raltania.caller.data.repositories.ThirdPartyDialsRepository
import com.raltania.caller.data.repositories.ThirdPartyDialsRepositoryImpl
import com.raltania.caller.data.socket.hubs.CallChatHub
import com.raltania.caller.data.socket.hubs.CallChatHubImpl
import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.data.socket.hubs.ClientCallHubImpl
import com.raltania.caller.data.socket.hubs.InterpreterCallHub
import com.raltania.caller.data.socket.hubs.InterpreterCallHubImpl
import com.raltania.caller.data.storages.ThirdPartyDialsStorage
import com.raltania.caller.data.storages.ThirdPartyDialsStorageImpl
import com.raltania.caller.data.twilio.TwilioAudioService
import com.raltania.caller.data.twilio.TwilioAudioServiceImpl
import com.raltania.caller.data.twilio.TwilioVideoService
import com.raltania.caller.data.twilio.TwilioVideoServiceImpl
import com.raltania.caller.domain.interactors.AudioClientCallerInteractor
import com.raltania.caller.domain.interactors.AudioClientCallerInteractorImpl
import com.raltania.caller.domain.interactors.AudioInterpreterCallerInteractor
import com.raltania.caller.domain.interactors.AudioInterpreterCallerInteractorImpl
import com.raltania.caller.domain.interactors.CallChatInteractor
import com.raltania.caller.domain.interactors.CallChatInteractorImpl
import com.raltania.caller.domain.interactors.CallCreatedInteractor
import com.raltania.caller.domain.interactors.CallCreatedInteractorImpl
import com.raltania.caller.domain.interactors.CallDialPadInteractor
import com.raltania.caller.domain.interactors.CallDialPadInteractorImpl
import com.raltania.caller.domain.interactors.CallJoinEmailInteractor
import com.raltania.caller.domain.interactors.CallJoinEmailInteractorImpl
import com.raltania.caller.domain.interactors.CallRateInteractor
import com.raltania.caller.domain.interactors.CallRateInteractorImpl
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.CallRedialInteractorImpl
import com.raltania.caller.domain.interactors.CallerPropertiesInteractor
import com.raltania.caller.domain.interactors.CallerPropertiesInteractorImpl
import com.raltania.caller.domain.interactors.ConnectionInteractor
import com.raltania.caller.domain.interactors.ConnectionInteractorImpl
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.DialInteractorImpl
import com.raltania.caller.domain.interactors.IncomingCallInteractor
import com.raltania.caller.domain.interactors.IncomingCallInteractorImpl
import com.raltania.caller.domain.interactors.OnDemandInteractor
import com.raltania.caller.domain.interactors.OnDemandInteractorImpl
import com.raltania.caller.domain.interactors.QuickDialDetailsInteractor
import com.raltania.caller.domain.interactors.QuickDialDetailsInteractorImpl
import com.raltania.caller.domain.interactors.QuickDialsListInteractor
import com.raltania.caller.domain.interactors.QuickDialsListInteractorImpl
import com.raltania.caller.domain.interactors.VideoClientCallerInteractor
import com.raltania.caller.domain.interactors.VideoClientCallerInteractorImpl
import com.raltania.caller.domain.interactors.VideoInterpreterCallerInteractor
import com.raltania.caller.domain.interactors.VideoInterpreterCallerInteractorImpl
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.domain.managers.CallStatusInteractorImpl
import com.raltania.caller.presentation.formatters.PhoneNumberFormatter
import com.raltania.caller.presentation.formatters.PhoneNumberFormatterImpl
import com.raltania.caller.presentation.notifications.CallNotificationChannelInfo
import com.raltania.core.data.session.SessionListener
import com.raltania.core.di.CoreDependenciesProvider
import com.raltania.core.presentation.notifications.NotificationChannelInfo
import com.raltania.log.di.LogDependenciesPublicProvider
import com.raltania.push.data.push.listeners.PushListener
import com.raltania.push.di.PushDependenciesPublicProvider

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

/**
 * Members of CoreDependenciesProvider are forwarded to `coreDependenciesProvider` by Kotlin
 * interface delegation. Members such as context, router, gson and profileRepository are used below
 * without being declared here, so they resolve through the supertypes. The lazy fields refer to
 * each other regardless of declaration order, so their order in the class is free. The dependency
 * graph must stay acyclic: a lazy that reaches itself through its dependencies re-enters its own
 * initializer on the same thread and recurses.
 */
@Suppress("UNUSED")
internal class CallerDependenciesProviderImpl(
    coreDependenciesProvider: CoreDependenciesProvider,
    private val logDependenciesPublicProvider: LogDependenciesPublicProvider,
    private val pushDependenciesPublicProvider: PushDependenciesPublicProvider
) : CoreDependenciesProvider by coreDependenciesProvider, CallerDependenciesProvider,
    CallerDependenciesPublicProvider {

    /**
     * Returns the one lazily built instance instead of building anew, so the audio client screen
     * and anything else reading it share call state.
     */
    override val audioClientCallerInteractor: AudioClientCallerInteractor
        get() = internalAudioClientCallerInteractor
    private val internalAudioClientCallerInteractor: AudioClientCallerInteractor by lazy {
        // Reads `callStatusInteractor` through the public getter, which returns
        // `internalCallStatusInteractor`. It shares the caller repository, chat hub, third-party
        // dials repository and Twilio audio service with the other three caller interactors.
        AudioClientCallerInteractorImpl(
            callStatusInteractor = callStatusInteractor,
            callerRepository = internalCallerRepository,
            logRepository = logDependenciesPublicProvider.logRepository,
            profileRepository = profileRepository,
            thirdPartyDialsRepository = internalThirdPartyDialsRepository,
            callChatHub = internalCallChatHub,
            clientCallHub = internalClientCallHub,
            proximitySensor = proximitySensor,
            twilioAudioService = internalTwilioAudioService
        )
    }

    /**
     * Same sharing as the client audio interactor; only the hub differs.
     */
    override val audioInterpreterCallerInteractor: AudioInterpreterCallerInteractor
        get() = internalAudioInterpreterCallerInteractor
    private val internalAudioInterpreterCallerInteractor: AudioInterpreterCallerInteractor by lazy {
        // Differs from the client audio interactor only in taking the interpreter hub instead of
        // the client hub, so both sides of a call talk to one status interactor and one Twilio
        // audio service.
        AudioInterpreterCallerInteractorImpl(
            callStatusInteractor = callStatusInteractor,
            callerRepository = internalCallerRepository,
            logRepository = logDependenciesPublicProvider.logRepository,
            profileRepository = profileRepository,
            thirdPartyDialsRepository = internalThirdPartyDialsRepository,
            callChatHub = internalCallChatHub,
            interpreterCallHub = internalInterpreterCallHub,
            proximitySensor = proximitySensor,
            twilioAudioService = internalTwilioAudioService
        )
    }

    override val callChatInteractor: CallChatInteractor
        get() = internalCallChatInteractor
    /**
     * Shares `internalCallChatHub` with the four caller interactors, so chat messages and call
     * events go through one hub connection object.
     */
    private val internalCallChatInteractor: CallChatInteractor by lazy {
        CallChatInteractorImpl(
            callChatHub = internalCallChatHub,
            mediaManager = mediaManager
        )
    }

    /**
     * There are two dial pad interactors built from the same class, and they differ only in the
     * hub passed in.
     */
    override val clientCallDialPadInteractor: CallDialPadInteractor
        get() = internalClientCallDialPadInteractor
    private val internalClientCallDialPadInteractor: CallDialPadInteractor by lazy {
        // Gets the client hub via the public getter, which is the same lazy instance as
        // `internalClientCallHub`.
        CallDialPadInteractorImpl(
            callHub = clientCallHub,
            countriesRepository = internalCountriesRepository
        )
    }

    override val interpreterCallDialPadInteractor: CallDialPadInteractor
        get() = internalInterpreterCallDialPadInteractor
    private val internalInterpreterCallDialPadInteractor: CallDialPadInteractor by lazy {
        // Uses the interpreter hub but the same countries repository as the client dial pad, so
        // both share one PhoneNumberUtil-backed country list.
        CallDialPadInteractorImpl(
            callHub = interpreterCallHub,
            countriesRepository = internalCountriesRepository
        )
    }

    /**
     * Unlike the fields around it, this is a plain getter with no backing lazy, so each read
     * constructs a fresh CallJoinEmailInteractorImpl. State kept inside one instance is not seen
     * by the next read; the repository it receives is still the shared one.
     */
    override val callJoinEmailInteractor: CallJoinEmailInteractor
        get() = CallJoinEmailInteractorImpl(
            callerRepository = internalCallerRepository,
            resourceProvider = resourceProvider,
            textValidator = textValidator
        )

    override val callRateInteractor: CallRateInteractor
        get() = internalCallRateInteractor
    private val internalCallRateInteractor: CallRateInteractor by lazy {
        // Also registered in `sessionListeners`, so the instance that receives session events is
        // the same one the screens use.
        CallRateInteractorImpl(
            callStatusInteractor = internalCallStatusInteractor,
            callerRepository = internalCallerRepository,
            router = router,
            updatesHub = updatesHub
        )
    }

    override val callRedialInteractor: CallRedialInteractor
        get() = internalCallRedialInteractor
    private val internalCallRedialInteractor: CallRedialInteractor by lazy {
        // Like the rate interactor, this instance is both exposed and listed as a session
        // listener.
        CallRedialInteractorImpl(
            callStatusInteractor = internalCallStatusInteractor,
            callerRepository = internalCallerRepository,
            resourceProvider = resourceProvider
        )
    }

    /**
     * These overrides add no objects of their own. Each one forwards to a private lazy defined
     * further down, so exposing a hub or interactor publicly never creates a second copy.
     */
    override val callStatusInteractor: CallStatusInteractor
        get() = internalCallStatusInteractor

    override val clientCallHub: ClientCallHub
        get() = internalClientCallHub

    override val dialInteractor: DialInteractor
        get() = internalDialInteractor

    override val interpreterCallHub: InterpreterCallHub
        get() = internalInterpreterCallHub

    /**
     * Builds a new set holding a new CallNotificationChannelInfo on every read. The set always has
     * exactly one entry.
     */
    override val notificationChannelsInfo: Set<NotificationChannelInfo>
        get() = setOf(CallNotificationChannelInfo())

    override val onDemandInteractor: OnDemandInteractor
        get() = internalOnDemandInteractor

    override val phoneNumberFormatter: PhoneNumberFormatter
        get() = internalPhoneNumberFormatter

    /**
     * A new one-element set on each read, but the element is the same lazy CallerPushListener
     * every time. A first read creates the push mapper, call status interactor, caller repository
     * chain and Twilio audio service.
     */
    override val pushListeners: Set<PushListener>
        get() = setOf(internalCallerPushListener)

    /**
     * The seven members are distinct objects of different types, so the set always has seven
     * entries. Reading it forces creation of all seven and their dependencies. For example, the
     * first read builds CallRateInteractorImpl, which needs the call status interactor, which
     * needs the caller repository. That repository needs CallerServiceImpl, which needs the
     * Retrofit-created CallerApiService and both mappers.
     */
    override val sessionListeners: Set<SessionListener>
        get() = setOf(
            internalCallRateInteractor,
            internalCallRedialInteractor,
            internalCallerPropertiesInteractor,
            internalCallCreatedInteractor,
            internalDialInteractor,
            internalIncomingCallInteractor,
            internalConnectionInteractor
        )

    override val videoClientCallerInteractor: VideoClientCallerInteractor
        get() = internalVideoClientCallerInteractor
    private val internalVideoClientCallerInteractor: VideoClientCallerInteractor by lazy {
        // Video counterpart of the client audio interactor. It takes the Twilio video service and,
        // unlike the audio variants, no proximity sensor.
        VideoClientCallerInteractorImpl(
            callStatusInteractor = callStatusInteractor,
            callerRepository = internalCallerRepository,
            logRepository = logDependenciesPublicProvider.logRepository,
            profileRepository = profileRepository,
            thirdPartyDialsRepository = internalThirdPartyDialsRepository,
            callChatHub = internalCallChatHub,
            clientCallHub = internalClientCallHub,
            twilioVideoService = internalTwilioVideoService
        )
    }

    override val videoInterpreterCallerInteractor: VideoInterpreterCallerInteractor
        get() = internalVideoInterpreterCallerInteractor
    private val internalVideoInterpreterCallerInteractor: VideoInterpreterCallerInteractor by lazy {
        // Interpreter-side video interactor. It shares the same interpreter hub and chat hub that
        // the audio interpreter interactor uses.
        VideoInterpreterCallerInteractorImpl(
            callStatusInteractor = callStatusInteractor,
            callerRepository = internalCallerRepository,
            logRepository = logDependenciesPublicProvider.logRepository,
            profileRepository = profileRepository,
            thirdPartyDialsRepository = internalThirdPartyDialsRepository,
            callChatHub = internalCallChatHub,
            interpreterCallHub = internalInterpreterCallHub,
            twilioVideoService = internalTwilioVideoService
        )
    }

    /**
     * Exposes the same instance that appears in `sessionListeners`.
     */
    override val connectionInteractor: ConnectionInteractor
        get() = internalConnectionInteractor

    /**
     * Private, and reached only through `sessionListeners`, so it is first created when that set
     * is read.
     */
    private val internalCallerPropertiesInteractor: CallerPropertiesInteractor by lazy {
        CallerPropertiesInteractorImpl(
            callerRepository = internalCallerRepository,
            companyAccountRepository = companyAccountRepository,
            profileRepository = profileRepository
        )
    }

    /**
     * Takes the Twilio audio service shared with both audio interactors, so a push-triggered
     * action and an on-screen call act on one audio service object.
     */
    private val internalCallerPushListener: CallerPushListener by lazy {
        CallerPushListener(
            context = context,
            callerPushMapper = internalCallerPushMapper,
            callStatusInteractor = internalCallStatusInteractor,
            twilioAudioService = internalTwilioAudioService
        )
    }

    /**
     * The root of call state. Every interactor, hub and push listener here that takes a call
     * status interactor gets this single instance, so they all see one status. Its only dependency
     * is the caller repository.
     */
    private val internalCallStatusInteractor: CallStatusInteractor by lazy {
        CallStatusInteractorImpl(
            callerRepository = internalCallerRepository
        )
    }

    /**
     * Passed positionally, so the argument order must match the CallCreatedInteractorImpl
     * constructor.
     */
    private val internalCallCreatedInteractor: CallCreatedInteractor by lazy {
        CallCreatedInteractorImpl(
            context,
            internalCallStatusInteractor,
            router
        )
    }

    /**
     * One client hub for the whole feature. It shares the request and response mappers with the
     * caller service and reports through the shared call status interactor.
     */
    private val internalClientCallHub: ClientCallHub by lazy {
        ClientCallHubImpl(
            appConfig = appConfig,
            appStateProvider = appStateProvider,
            hubFactory = hubFactory,
            callStatusInteractor = internalCallStatusInteractor,
            callerRequestMapper = internalCallerRequestMapper,
            callerResponseMapper = internalCallerResponseMapper,
            resourceProvider = resourceProvider,
            gson = gson
        )
    }

    private val internalCallerPushMapper: CallerPushMapper by lazy {
        CallerPushMapperImpl(
            gson = gson,
            resourceProvider = resourceProvider
        )
    }

    /**
     * Single repository shared by all interactors. It combines the remote service with caller and
     * profile storage taken from the inherited members.
     */
    private val internalCallerRepository: CallerRepository by lazy {
        CallerRepositoryImpl(
            callerService = internalCallerService,
            callerStorage = callerStorage,
            profileStorage = profileStorage
        )
    }

    /**
     * Uses the same mapper instances as the hubs, so the REST and socket paths convert data the
     * same way.
     */
    private val internalCallerService: CallerService by lazy {
        CallerServiceImpl(
            callerApiService = internalCallerApiService,
            callerResponseMapper = internalCallerResponseMapper,
            callerRequestMapper = internalCallerRequestMapper,
            dictionariesStorage = dictionariesStorage
        )
    }

    /**
     * Created through the inherited Retrofit factory on first use. Nothing touches the network
     * until something reads the caller repository.
     */
    private val internalCallerApiService: CallerApiService by lazy {
        retrofitFactory.createService(CallerApiService::class)
    }

    /**
     * Shared by the caller service, both call hubs and the chat hub.
     */
    private val internalCallerResponseMapper: CallerResponseMapper by lazy {
        CallerResponseMapperImpl(
            coreResponseMapper = coreResponseMapper,
            dateDurationFormatter = dateDurationFormatter,
            gson = gson,
            resourceProvider = resourceProvider
        )
    }

    /**
     * Shared by the caller service, both call hubs and the chat hub. It needs only the duration
     * formatter and gson.
     */
    private val internalCallerRequestMapper: CallerRequestMapper by lazy {
        CallerRequestMapperImpl(
            dateDurationFormatter = dateDurationFormatter,
            gson = gson
        )
    }

    /**
     * The chat hub also reads the third-party dials repository that the caller interactors write
     * through, so both work on one store.
     */
    private val internalCallChatHub: CallChatHub by lazy {
        CallChatHubImpl(
            appStateProvider = appStateProvider,
            hubFactory = hubFactory,
            callerRequestMapper = internalCallerRequestMapper,
            callerResponseMapper = internalCallerResponseMapper,
            dateDurationFormatter = dateDurationFormatter,
            thirdPartyDialsRepository = internalThirdPartyDialsRepository,
            gson = gson
        )
    }

    /**
     * Arguments are positional, so their order must match the ConnectionInteractorImpl
     * constructor. It receives both call hubs plus the updates hub and the online status
     * interactor.
     */
    private val internalConnectionInteractor: ConnectionInteractor by lazy {
        ConnectionInteractorImpl(
            appStateProvider,
            clientCallHub,
            interpreterCallHub,
            updatesHub,
            onlineStatusInteractor,
            profileRepository
        )
    }

    /**
     * Shares `internalPhoneNumberUtil` with the phone number formatter, so that object is created
     * once for both.
     */
    private val internalCountriesRepository: CountriesRepository by lazy {
        CountriesRepositoryImpl(
            locale = locale,
            phoneNumberUtil = internalPhoneNumberUtil
        )
    }

    /**
     * Private lazy behind the public `dialInteractor` and also a session listener. It reaches the
     * client hub through the public getter.
     */
    private val internalDialInteractor: DialInteractor by lazy {
        DialInteractorImpl(
            clientCallHub = clientCallHub,
            callStatusInteractor = internalCallStatusInteractor,
            callerRepository = internalCallerRepository,
            companyAccountRepository = companyAccountRepository,
            resourceProvider = resourceProvider,
            router = router
        )
    }

    /**
     * Takes only the interpreter hub. It is listed in `sessionListeners` but has no public
     * accessor here.
     */
    private val internalIncomingCallInteractor: IncomingCallInteractor by lazy {
        IncomingCallInteractorImpl(
            context = context,
            interpreterCallHub = internalInterpreterCallHub,
            router = router
        )
    }

    /**
     * Mirror of the client hub with the same arguments. It is a separate object, so the client and
     * interpreter sides each keep their own hub connection.
     */
    private val internalInterpreterCallHub: InterpreterCallHub by lazy {
        InterpreterCallHubImpl(
            appConfig = appConfig,
            appStateProvider = appStateProvider,
            hubFactory = hubFactory,
            callStatusInteractor = internalCallStatusInteractor,
            callerRequestMapper = internalCallerRequestMapper,
            callerResponseMapper = internalCallerResponseMapper,
            resourceProvider = resourceProvider,
            gson = gson
        )
    }

    /**
     * Combines the caller, company account and profile repositories with the inherited custom form
     * validator.
     */
    private val internalOnDemandInteractor: OnDemandInteractor by lazy {
        OnDemandInteractorImpl(
            callerRepository = internalCallerRepository,
            companyAccountRepository = companyAccountRepository,
            profileRepository = profileRepository,
            customFormValidator = customFormValidator
        )
    }

    /**
     * A function rather than a lazy, so every call returns a new instance backed by the shared
     * company account repository.
     */
    override fun provideQuickDialDetailsInteractor(): QuickDialDetailsInteractor {
        return QuickDialDetailsInteractorImpl(
            companyAccountRepository = companyAccountRepository
        )
    }

    /**
     * Also creates a new instance on each call. Only the repositories passed in are shared.
     */
    override fun provideQuickDialsListInteractor(): QuickDialsListInteractor {
        return QuickDialsListInteractorImpl(
            companyAccountRepository = companyAccountRepository,
            profileRepository = profileRepository,
            quickDialsRepository = quickDialsRepository
        )
    }

    private val internalPhoneNumberFormatter: PhoneNumberFormatter by lazy {
        PhoneNumberFormatterImpl(
            phoneNumberUtil = internalPhoneNumberUtil
        )
    }

    /**
     * Created once from context on first read by either the formatter or the countries repository.
     * After that, both hold the same PhoneNumberUtil.
     */
    private val internalPhoneNumberUtil: PhoneNumberUtil by lazy {
        PhoneNumberUtil.createInstance(context)
    }

    /**
     * One repository shared by the four caller interactors and the chat hub. It wraps the single
     * storage below.
     */
    private val internalThirdPartyDialsRepository: ThirdPartyDialsRepository by lazy {
        ThirdPartyDialsRepositoryImpl(
            thirdPartyDialsStorage = internalThirdPartyDialsStorage
        )
    }

    /**
     * Takes no arguments, so whatever it keeps exists only in this object for the life of this
     * provider.
     */
    private val internalThirdPartyDialsStorage: ThirdPartyDialsStorage by lazy {
        ThirdPartyDialsStorageImpl()
    }

    /**
     * One instance shared by both audio interactors and the push listener.
     */
    private val internalTwilioAudioService: TwilioAudioService by lazy {
        TwilioAudioServiceImpl(
            context = context
        )
    }

    /**
     * One instance shared by the two video interactors. It is created only when one of them is
     * first read.
     */
    private val internalTwilioVideoService: TwilioVideoService by lazy {
        TwilioVideoServiceImpl(
            context = context
        )
    }
}
