/*
 * Main screen view model that builds its first MainState synchronously in the constructor from
 * interactor snapshots, then keeps that state current from live streams. setup subscribes to
 * membership, updates-hub, online-status and today's scheduled-call streams, then shows the
 * starting tab and runs one-shot loads of the profile and today's scheduled calls. Every handler
 * folds its input into state with setState(state.copy(...)). Tab changes all pass through
 * updateMainBottomScreen, which swaps the routed screen and records the tab. Redial listening has
 * its own disposable, so the view can start and stop it apart from the subscriptions that last for
 * the view model's lifetime.
 */
package com.raltania.main.presentation.viewmodels

import android.app.Activity
import android.view.MenuItem
import com.raltania.appointments.domain.dto.TodayScheduledCallData
import com.raltania.appointments.domain.interactors.ScheduledCallsInteractor
import com.raltania.appupdate.domain.interactors.AppUpdateInteractor
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.presentation.viewmodels.AbsCallActionViewModel
import com.raltania.core.AppConfig
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.ImageStoreInfoRepository
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.data.storages.AppStorage
import com.raltania.core.domain.isClient
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.Endpoint
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.interactors.BrandingInteractor
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.main.R
import com.raltania.main.domain.interactors.MainInteractor
import com.raltania.main.navigation.MainScreen
import com.raltania.main.presentation.dto.MainBottomScreen
import com.raltania.main.presentation.states.MainState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * The constructor arguments compute the initial state eagerly. Accounts show only for interpreters
 * with more than one membership, and billing only for clients whose profile has subscriptions
 * enabled. The version string takes the Endpoint whose resolved endpoint string equals the stored
 * endpoint and uses its code. When nothing matches, the string is a single space followed by the
 * full version.
 */
internal class MainViewModelImpl(
    appConfig: AppConfig,
    appStorage: AppStorage,
    private val appUpdateInteractor: AppUpdateInteractor,
    private val brandingInteractor: BrandingInteractor,
    private val callRedialInteractor: CallRedialInteractor,
    dialInteractor: DialInteractor,
    private val mainInteractor: MainInteractor,
    private val onlineStatusInteractor: OnlineStatusInteractor,
    private val imageStoreInfoRepository: ImageStoreInfoRepository,
    private val resourceProvider: ResourceProvider,
    private val scheduledCallsInteractor: ScheduledCallsInteractor,
    private val screenProvider: ScreenProvider,
    override val profileType: ProfileType,
) : AbsCallActionViewModel<MainState>(
    callRedialInteractor,
    dialInteractor,
    resourceProvider,
    MainState(
        accountsIsVisible = profileType.isInterpreter() && mainInteractor.memberships.size > 1,
        billingIsVisible = profileType.isClient() && mainInteractor.getClientProfile().subscriptionsEnabled,
        mainBottomScreen = getInitialMainBottomScreen(mainInteractor, profileType),
        isOnline = onlineStatusInteractor.getOnlineStatus().isOnline,
        membershipSelectorIsVisible = profileType.isClient(),
        membershipsSelectorEnabled = mainInteractor.memberships.size > 1,
        membership = mainInteractor.getMembership(),
        newNotesCount = 0,
        quickDialsVisible = mainInteractor.getQuickDials().isNotEmpty(),
        quickDialsIsEnabled = true,
        onDemandIsEnabled = true,
        // Code of the currently selected endpoint followed by the app version
        versionString = "${
            Endpoint
                .values()
                .find { resourceProvider.getString(it.endpointRes) == appStorage.endpoint }
                ?.let { resourceProvider.getString(it.codeRes) } ?: ""
        } ${appConfig.fullVersion}",
        logo = imageStoreInfoRepository.getMainLogoType()
    )
), MainViewModel {
    // Kept apart from the disposeOnCleared subscriptions, so stopListenRedial can drop redial
    // listening alone; clear() disposes the contents but leaves the container usable for the next
    // startListenRedial.
    private val redialCompositeDisposable = CompositeDisposable()

    override val refreshThemeObservable: Observable<Unit>
        get() = brandingInteractor.getRefreshThemeObservable()

    // Streams are subscribed before the initial screen is routed and the one-shot loads start.
    override fun setup() {
        setupObservables()
        setupInitialScreen()
    }

    // Each subscription is tied to the view model's lifetime through disposeOnCleared and observed
    // on the main thread, so setState always runs there. An error goes to handleError and ends
    // that one stream's subscription.
    private fun setupObservables() {
        (
            mainInteractor.membershipObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onNext = this::updateMembership,
                )
        ).disposeOnCleared()

        (
            mainInteractor.getUpdatesObservable()
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onNext = this::handleUpdatesHubEvent,
                )
        ).disposeOnCleared()

        (
            onlineStatusInteractor.getOnlineStatusObservable()
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onNext = { updateOnlineStatus(it.isOnline) },
                )
        ).disposeOnCleared()

        (
            scheduledCallsInteractor.getTodayScheduledCallDataObservable()
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onNext = this::handleTodayScheduledCallData,
                )
        ).disposeOnCleared()
    }

    // Shared by the one-shot loadProfile result and ClientProfileUpdated hub events; any profile
    // that is not a ClientProfile leaves state unchanged.
    private fun handleProfileData(profile: Profile) {
        if (profile is ClientProfile) {
            setState(
                state.copy(
                    billingIsVisible = profile.subscriptionsEnabled,
                )
            )
        }
    }

    private fun handleTodayScheduledCallData(
        todayScheduledCallData: TodayScheduledCallData,
    ) {
        // Only a next call that exists and can be joined locks quick dials and on-demand; a
        // missing call or one not yet joinable re-enables both.
        val ncsi = todayScheduledCallData.nextScheduledCallInfo
        if (ncsi != null) {
            if (ncsi.canJoin) {
                // The optional variant avoids replacing the appointments screen again when this
                // handler fires repeatedly while that tab is already shown.
                updateMainBottomScreenOptional(MainBottomScreen.APPOINTMENTS)
                setState(
                    state.copy(
                        quickDialsIsEnabled = false,
                        onDemandIsEnabled = false,
                    )
                )
            } else {
                setState(
                    state.copy(
                        quickDialsIsEnabled = true,
                        onDemandIsEnabled = true,
                    )
                )
            }
        } else {
            setState(
                state.copy(
                    quickDialsIsEnabled = true,
                    onDemandIsEnabled = true,
                )
            )
        }
    }

    // The constructor already stored the starting tab in state, but no screen is routed until
    // here.
    private fun setupInitialScreen() {
        // This calls the unconditional variant, because updateMainBottomScreenOptional would see
        // the tab equal to state and skip routing.
        updateMainBottomScreen(state.mainBottomScreen)
        (
            mainInteractor
                .loadProfile()
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onSuccess = this::handleProfileData,
                )
        ).disposeOnCleared()

        (
            scheduledCallsInteractor
                .getTodayScheduledCallData()
                .subscribeOnIO()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onSuccess = this::handleTodayScheduledCallData,
                )
        ).disposeOnCleared()
    }

    // replaceScreen swaps the current screen rather than pushing one, so switching tabs does not
    // build up back history. Any enum value not matched below still updates state but routes
    // nothing.
    private fun updateMainBottomScreen(mainBottomScreen: MainBottomScreen) {
        when (mainBottomScreen) {
            MainBottomScreen.APPOINTMENTS -> {
                router.replaceScreen(screenProvider.provideAppointmentsListScreen())
            }

            MainBottomScreen.ON_DEMAND -> {
                router.replaceScreen(screenProvider.provideOnDemandScreen())
            }

            MainBottomScreen.QUICK_DIALS -> {
                router.replaceScreen(screenProvider.provideQuickDialsScreen())
            }

            else -> {
                // do nothing
            }
        }
        setState(
            state.copy(
                mainBottomScreen = mainBottomScreen,
            )
        )
    }

    private fun updateMembership(membership: Membership) {
        // Repeated emissions of an unchanged membership are ignored. If the membership stream
        // emits the value onItemClicked just applied, that second call returns here.
        if (state.membership == membership) return

        val hasQuickDials = mainInteractor.getQuickDials().isNotEmpty()
        // If the new membership has no quick dials while that tab is showing, fall back to
        // on-demand so the view is not left on a hidden tab.
        if (!hasQuickDials && state.mainBottomScreen == MainBottomScreen.QUICK_DIALS) {
            updateMainBottomScreen(MainBottomScreen.ON_DEMAND)
        }
        // The logo is read again from the repository on every membership change, not kept from
        // construction.
        setState(
            state.copy(
                membership = membership,
                quickDialsVisible = hasQuickDials,
                logo = imageStoreInfoRepository.getMainLogoType()
            )
        )
    }

    // Unread counts set the badge, a read event resets it to 0, profile updates can toggle
    // billing, and all other event types are ignored.
    private fun handleUpdatesHubEvent(updatesHubEvent: UpdatesHubEvent) {
        when (updatesHubEvent) {
            is UpdatesHubEvent.NotesUnreadCount -> updateNotesCount(updatesHubEvent.count)
            is UpdatesHubEvent.NotesRead -> updateNotesCount(0)
            is UpdatesHubEvent.ClientProfileUpdated -> handleProfileData(updatesHubEvent.clientProfile)
            else -> {}
        }
    }

    private fun updateNotesCount(notesCount: Int) {
        setState(
            state.copy(
                newNotesCount = notesCount,
            )
        )
    }

    private fun updateOnlineStatus(isOnline: Boolean) {
        setState(
            state.copy(
                isOnline = isOnline,
            )
        )
    }

    override fun checkUpdate(activity: Activity) {
        appUpdateInteractor.checkUpdate(activity)
    }

    override fun onMainScreenAppear(activity: Activity) {
        appUpdateInteractor.checkIfUpdateInstalled(activity)
    }

    // Reads the interactor's current status directly instead of the cached state.isOnline.
    override fun isOnline(): Boolean {
        return onlineStatusInteractor.getOnlineStatus().isOnline
    }

    override fun onAccountClicked() {
        router.navigateTo(MainScreen.MembershipsListScreen(mainInteractor.memberships))
    }

    // Tapping the tab that is already selected does nothing.
    override fun onBottomNavigationViewItemClicked(menuItem: MenuItem) {
        updateMainBottomScreenOptional(MainBottomScreen.getMainBottomScreen(menuItem.itemId))
    }

    private fun updateMainBottomScreenOptional(mainBottomScreen: MainBottomScreen) {
        if (state.mainBottomScreen != mainBottomScreen) {
            updateMainBottomScreen(mainBottomScreen)
        }
    }

    // Interpreters get accounts, notes and expenses entries, and clients get billing; both get
    // call log and settings. Item ids not listed for a profile type, and any other profile type,
    // are ignored.
    override fun onNavigationViewItemClicked(menuItem: MenuItem) {
        when (profileType) {
            ProfileType.INTERPRETER -> {
                when (menuItem.itemId) {
                    R.id.menu_accounts -> {
                        router.navigateTo(screenProvider.provideAccountsScreen())
                    }

                    R.id.menu_call_log -> {
                        router.navigateTo(screenProvider.provideCallLogScreen())
                    }

                    R.id.menu_notes -> {
                        router.navigateTo(screenProvider.provideNotesListScreen())
                    }

                    R.id.menu_expenses -> {
                        router.navigateTo(screenProvider.provideExpensesListScreen())
                    }

                    R.id.menu_settings -> {
                        router.navigateTo(screenProvider.provideProfileScreen())
                    }
                }
            }

            ProfileType.CLIENT -> {
                when (menuItem.itemId) {
                    R.id.menu_call_log -> {
                        router.navigateTo(screenProvider.provideCallLogScreen())
                    }

                    R.id.menu_billing -> {
                        router.navigateTo(screenProvider.provideSubscriptionScreen())
                    }

                    R.id.menu_settings -> {
                        router.navigateTo(screenProvider.provideProfileScreen())
                    }
                }
            }

            else -> {
                // do nothing
            }
        }
    }

    override fun onOnlineStatusClicked() {
        router.navigateTo(MainScreen.OnlineStatusScreen(mainInteractor.getProfile()))
    }

    // Each call adds one more subscription to the redial container; stopListenRedial clears all of
    // them. When a redial becomes available, the view moves to the on-demand tab unless it is
    // already there.
    override fun startListenRedial() {
        redialCompositeDisposable.add(
            callRedialInteractor.callRedialAvailableObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onError = this::handleError,
                    onNext = { updateMainBottomScreenOptional(MainBottomScreen.ON_DEMAND) }
                )
        )
    }

    override fun stopListenRedial() {
        redialCompositeDisposable.clear()
    }

    override fun onAppUpdateRestartButtonClicked() {
        appUpdateInteractor.completeUpdate()
    }

    // Only Membership items are handled. The choice is saved through the interactor first, then
    // applied to state immediately rather than waiting for the membership stream.
    override fun onItemClicked(item: ListItem) {
        if (item is Membership) {
            mainInteractor.setMembership(item)
            updateMembership(item)
        }
    }

    private companion object {
        fun getInitialMainBottomScreen(
            mainInteractor: MainInteractor,
            profileType: ProfileType,
        ): MainBottomScreen {
            // Clients start on on-demand when they have no quick dials and on quick dials
            // otherwise; for example, a client with two quick dials opens on QUICK_DIALS. Any
            // other profile type, interpreters included, opens on APPOINTMENTS.
            return if (profileType.isClient() && mainInteractor.getQuickDials().isEmpty()) {
                MainBottomScreen.ON_DEMAND
            } else if (profileType.isClient() && mainInteractor.getQuickDials().isNotEmpty()) {
                MainBottomScreen.QUICK_DIALS
            } else {
                MainBottomScreen.APPOINTMENTS
            }
        }
    }
}
