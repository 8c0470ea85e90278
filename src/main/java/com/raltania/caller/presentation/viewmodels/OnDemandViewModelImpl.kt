/*
 * Drives the on-demand call screen. The first state is built synchronously from the interactors.
 * After setup, it follows the interactors' observables for membership, languages, service type,
 * redial progress and the call-starting flag. User actions write to local state first and then
 * pass the change to OnDemandInteractor. Placing a call runs in a fixed order: validate the form,
 * request recording permissions, then start the call with a pre-call check once permission is
 * granted. setupPermissionsRequester must run before onCallClicked.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment

import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.domain.dto.RedialInfoProgress
import com.raltania.caller.domain.interactors.CallRedialInteractor
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.OnDemandInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.states.OnDemandState
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.navigation.screens.SearchListScreen
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.permissions.RecordPermissionsRequester
import com.raltania.core.presentation.search.SearchListDialogType
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain

import io.reactivex.rxjava3.kotlin.subscribeBy

import timber.log.Timber

/**
 * Passes itself to the RecordPermissionsRequester it creates as the listener, so permission
 * results come back into onPermissionGranted.
 */
class OnDemandViewModelImpl(
    private val callRedialInteractor: CallRedialInteractor,
    private val dialInteractor: DialInteractor,
    private val onDemandInteractor: OnDemandInteractor,
) : OnDemandViewModel, BaseViewModel<OnDemandState>(
    createInitialState(
        dialInteractor,
        onDemandInteractor,
    )
), RecordPermissionsRequester.OnPermissionRequestListener {

    private companion object {
        /**
         * Runs inside the superclass constructor call, before this class's properties exist. That
         * is why it lives in the companion object and receives the interactors as parameters.
         * callIsLoading copies the dial interactor's current flag, so a call that is already
         * starting shows as loading straight away.
         */
        fun createInitialState(
            dialInteractor: DialInteractor,
            onDemandInteractor: OnDemandInteractor,
        ): OnDemandState {
            val clientProfile = onDemandInteractor.getClientProfile()
            val memberships = onDemandInteractor.getMemberships()
            return OnDemandState(
                selectedMembershipIndex = getSelectedMembershipIndex(memberships, clientProfile.membership),
                membershipsList = memberships,
                communicationType = onDemandInteractor.getCommunicationType(),
                nativeLanguage = onDemandInteractor.getNativeLanguage(),
                genderPreference = GenderPreference.NO_PREFERENCE,
                languageTo = onDemandInteractor.getLanguageTo(),
                serviceType = onDemandInteractor.getServiceType(),
                callIsLoading = dialInteractor.isStartingCall,
            )
        }

        /**
         * Falls back to index 0 when the membership is not in the list. For the list [A, B], the
         * profile membership B gives 1 and C gives 0. An empty list also gives 0.
         */
        fun getSelectedMembershipIndex(memberships: List<Membership>, membership: Membership): Int {
            return if (memberships.indexOf(membership) == -1) 0 else memberships.indexOf(membership)
        }
    }

    private val logTag = "OnDemandViewModelImpl"

    /**
     * Assigned only by setupPermissionsRequester. Reading it earlier, as onCallClicked does,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var recordPermissionsRequester: RecordPermissionsRequester

    /**
     * Each subscription is registered with disposeOnCleared, which ties it to this ViewModel's
     * lifetime.
     */
    override fun setup() {
        subscribeToFields()
        subscribeToRedial()
        subscribeToCallStarting()
    }

    private fun subscribeToFields() {
        // Each emitted membership is located by equality in the stored list, and its position
        // becomes the selected index.
        onDemandInteractor.getMembershipObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { membership ->
                    setState(
                        state.copy(
                            selectedMembershipIndex = state.membershipsList.indexOf(
                                membership
                            )
                        )
                    )
                },
                onError = ::handleError,
            )
            .disposeOnCleared()

        // The observable emits a wrapper, and its value becomes languageTo.
        onDemandInteractor.getLanguageToObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { language ->
                    setState(state.copy(languageTo = language.value))
                },
                onError = ::handleError,
            )
            .disposeOnCleared()

        // Works like the languageTo stream, but fills nativeLanguage.
        onDemandInteractor.getNativeLanguageObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { language ->
                    setState(state.copy(nativeLanguage = language.value))
                },
                onError = ::handleError,
            )
            .disposeOnCleared()

        // The wrapped value replaces serviceType in state.
        onDemandInteractor.getServiceTypeObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { serviceType ->
                    setState(state.copy(serviceType = serviceType.value))
                },
                onError = ::handleError,
            )
            .disposeOnCleared()
    }

    private fun subscribeToRedial() {
        // Each progress update replaces redialInfoProgress, which onRedialClicked later reads for
        // redial info.
        callRedialInteractor.callRedialInfoProgressObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::updateRedialInfoProgress,
                onError = ::handleError,
            )
            .disposeOnCleared()
    }

    private fun updateRedialInfoProgress(redialInfoProgress: RedialInfoProgress) {
        setState(state.copy(redialInfoProgress = redialInfoProgress))
    }

    private fun subscribeToCallStarting() {
        // Errors here are only logged with the tag and are not passed to handleError.
        dialInteractor.isStartingCallObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = ::updateLoading,
                onError = { Timber.e(it, "[$logTag]") },
            )
            .disposeOnCleared()
    }

    private fun updateLoading(isLoading: Boolean) {
        setState(state.copy(callIsLoading = isLoading))
    }

    override fun setupPermissionsRequester(fragment: Fragment) {
        recordPermissionsRequester = RecordPermissionsRequester(
            fragment = fragment,
            onPermissionRequestListener = this,
        )
    }

    /**
     * Does nothing at index 0. State moves first so the UI updates, then the interactor stores the
     * choice.
     */
    override fun onPreviousMembershipClicked() {
        if (state.selectedMembershipIndex > 0) {
            val newMembership = state.membershipsList[state.selectedMembershipIndex - 1]
            updateMembership(newMembership)
            onDemandInteractor.setMembership(newMembership)
        }
    }

    private fun updateMembership(membership: Membership) {
        setState(
            state.copy(
                selectedMembershipIndex = state.membershipsList.indexOf(
                    membership
                )
            )
        )
    }

    override fun onNextMembershipClicked() {
        // Does nothing at the last index. With three memberships, for example, index 2 stops here.
        if (state.selectedMembershipIndex != state.membershipsList.size - 1) {
            val newMembership = state.membershipsList[state.selectedMembershipIndex + 1]
            updateMembership(newMembership)
            onDemandInteractor.setMembership(newMembership)
        }
    }

    /**
     * Opens the dialog with the current native language and gender preference so it starts from
     * what is already selected.
     */
    override fun onAdvancedOptionsClicked() {
        router.navigateTo(
            CallerScreen.AdvancedOptionsDialogScreen(
                state.nativeLanguage,
                state.genderPreference,
            )
        )
    }

    override fun onCommunicationTypeClicked(communicationType: CommunicationType) {
        updateCommunicationType(communicationType)
        onDemandInteractor.setCommunicationType(communicationType)
    }

    private fun updateCommunicationType(communicationType: CommunicationType) {
        setState(state.copy(communicationType = communicationType))
    }

    /**
     * onItemClicked handles the Language values that a list screen can report back.
     */
    override fun onLanguageToClicked() {
        router.navigateTo(SearchListScreen(SearchListDialogType.CompanyAccountLanguage))
    }

    /**
     * onItemClicked handles the ServiceType values that a list screen can report back.
     */
    override fun onServiceTypeClicked() {
        router.navigateTo(SearchListScreen(SearchListDialogType.CompanyAccountServiceType))
    }

    override fun onCallClicked() {
        // When validation fails, the hint shows the error and no permission request is made.
        if (validateForm()) {
            recordPermissionsRequester.requestPermissions(state.communicationType)
        }
    }

    /**
     * The interactor returns a message, or null when the form is valid. The hint is updated every
     * time, so a passing check also hides an earlier error.
     */
    private fun validateForm(): Boolean {
        val error = dialInteractor.getCallFormValidationErrors(
            state.nativeLanguage,
            state.languageTo,
            state.serviceType,
            state.communicationType,
        )

        updateHint(error)

        return error == null
    }

    /**
     * An error such as "X" sets hintText to "X" and makes the hint visible. A null error sets
     * hintText to "" and hides it.
     */
    private fun updateHint(error: String?) {
        setState(
            state.copy(
                hintText = error ?: "",
                hintVisible = error != null
            )
        )
    }

    /**
     * The pre-call check is subscribed on the IO scheduler, and results are observed on main. The
     * loading flag turns on when subscribing and off when the call completes or fails.
     */
    override fun onPermissionGranted() {
        dialInteractor.startWithPreCallCheck(getPreCallDto())
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateLoading(true) }
            .doOnTerminate { updateLoading(false) }
            .subscribeBy(onError = ::handleError)
            .disposeOnCleared()
    }

    /**
     * Throws IllegalArgumentException if nativeLanguage, languageTo or serviceType is null. The
     * customForm defaults to an empty form, and the only caller here passes none.
     */
    private fun getPreCallDto(customForm: CustomForm = CustomForm.createEmpty()): PreCallDto {
        return PreCallDto(
            communicationType = state.communicationType,
            customForm = customForm,
            genderPreference = state.genderPreference,
            languageFrom = requireNotNull(state.nativeLanguage),
            languageTo = requireNotNull(state.languageTo),
            membership = state.membership,
            serviceType = requireNotNull(state.serviceType),
        )
    }

    /**
     * Does nothing without redial info. The call is marked as redialing before it starts. This
     * path skips form validation and the permission request.
     */
    override fun onRedialClicked() {
        state.redialInfoProgress?.redialInfo?.let { redialInfo ->
            callRedialInteractor.markCallRedialing()

            dialInteractor.startCall(redialInfo.toCallSetupDto())
                .subscribeOnMain()
                .observeOnMain()
                .doOnSubscribe { updateLoading(true) }
                .doOnTerminate { updateLoading(false) }
                .subscribeBy(onError = ::handleError)
                .disposeOnCleared()
        }
    }

    /**
     * Validates again so the hint reflects the new selection.
     */
    override fun onNativeLanguageSelected(language: Language) {
        updateNativeLanguage(language)
        onDemandInteractor.setNativeLanguage(language)
        validateForm()
    }

    private fun updateNativeLanguage(language: Language) {
        setState(state.copy(nativeLanguage = language))
    }

    /**
     * The gender preference stays in local state only. It reaches the call through PreCallDto and
     * reaches the advanced options dialog when that opens.
     */
    override fun onGenderPreferenceSelected(genderPreference: GenderPreference) {
        updateGenderPreference(genderPreference)
    }

    private fun updateGenderPreference(genderPreference: GenderPreference) {
        setState(state.copy(genderPreference = genderPreference))
    }

    /**
     * The position indexes membershipsList directly. The interactor is told only when the
     * membership actually changes, so snapping back to the current one does nothing.
     */
    override fun onSnapPositionChanged(position: Int) {
        val newMembership = state.membershipsList[position]
        if (newMembership != state.membership) {
            updateMembership(newMembership)
            onDemandInteractor.setMembership(newMembership)
        }
    }

    /**
     * Values of any type other than Language or ServiceType are ignored. Each handled branch
     * updates state, stores the value through the interactor and validates again.
     */
    override fun onItemClicked(item: SimpleItem) {
        when (val value = item.value) {
            is Language -> {
                val language = value
                updateLanguageTo(language)
                onDemandInteractor.setLanguageTo(language)
                validateForm()
            }
            is ServiceType -> {
                val serviceType = value
                updateServiceType(serviceType)
                onDemandInteractor.setServiceType(serviceType)
                validateForm()
            }
        }
    }

    /**
     * Only writes local state. onItemClicked also passes the value to the interactor.
     */
    private fun updateLanguageTo(language: Language) {
        setState(state.copy(languageTo = language))
    }

    private fun updateServiceType(serviceType: ServiceType) {
        setState(state.copy(serviceType = serviceType))
    }
}
