/*
 * Shows one quick dial and starts a call from it once the user picks audio or video and the record
 * permission is granted. The initial state comes from the quick dial, and the interactor's
 * call-starting stream keeps the loading flag current afterwards. A click stores the chosen
 * communication type in state and then asks for permissions. When permission is granted, the call
 * form is checked against that stored state and the call is started, or an error dialog is shown.
 * `setupPermissionsRequester` must run before either click handler.
 */
package com.raltania.caller.presentation.viewmodels

import androidx.fragment.app.Fragment
import com.raltania.caller.R
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.domain.interactors.DialInteractor
import com.raltania.caller.domain.interactors.QuickDialDetailsInteractor
import com.raltania.caller.presentation.states.QuickDialDetailsState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.QuickDial
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.navigation.screens.ErrorDialogScreen
import com.raltania.core.presentation.permissions.RecordPermissionsRequester
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

/**
 * Initial state is built from the quick dial. A quick dial without a service type shows its
 * languages text, and a call from it is refused by the form check.
 */
internal class QuickDialDetailsViewModelImpl(
    private val dialInteractor: DialInteractor,
    quickDial: QuickDial,
    quickDialDetailsInteractor: QuickDialDetailsInteractor,
    private val resourceProvider: ResourceProvider,
) : BaseViewModel<QuickDialDetailsState>(
    QuickDialDetailsState(
        audioAllowed = quickDial.audioAllowed,
        genderPreference = GenderPreference.NO_PREFERENCE,
        information = quickDial.serviceType?.let {
            /**
             * With a service type, the text is built from both languages' English names and the
             * service type's name; without one, the quick dial's own languages text is used.
             */
            resourceProvider.getString(
                R.string.translation_format_with_type,
                quickDial.language1.englishName,
                quickDial.language2.englishName,
                it.name
            )
        } ?: quickDial.languagesText,
        isLoading = dialInteractor.isStartingCall,
        language1 = quickDial.language1,
        language2 = quickDial.language2,
        membership =
        quickDialDetailsInteractor.getMembership(quickDial.companyAccountId),
        serviceType = quickDial.serviceType,
        videoAllowed = quickDial.videoAllowed
    )
),
    QuickDialDetailsViewModel,
    RecordPermissionsRequester.OnPermissionRequestListener {

    private val logTag = "QuickDialDetailsViewModelImpl"
    // Set only in `setupPermissionsRequester`; a click handler called before it throws
    // `UninitializedPropertyAccessException`.
    private lateinit var recordPermissionsRequester: RecordPermissionsRequester

    override fun setup() {
        subscribeToCallStarting()
    }

    private fun subscribeToCallStarting() {
        // Keeps `isLoading` in step with calls started elsewhere through the same interactor,
        // after the constructor's one-time read of `isStartingCall`.
        dialInteractor.isStartingCallObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable, "[$logTag]")
                },
                onNext = { isStartingCall ->
                    updateIsLoading(isLoading = isStartingCall)
                }
            )
            .disposeOnCleared()
    }

    private fun updateIsLoading(isLoading: Boolean) {
        // Both this stream and the `doOnSubscribe`/`doOnTerminate` hooks of the call below write
        // this same flag, so the last write wins.
        state = state.copy(isLoading = isLoading)
    }

    override fun setupPermissionsRequester(fragment: Fragment) {
        // This view model is passed as the listener, so a granted request comes back through
        // `onPermissionGranted`.
        recordPermissionsRequester = RecordPermissionsRequester(fragment, this)
    }

    override fun onGenderPreferenceSelected(genderPreference: GenderPreference) {
        state = state.copy(genderPreference = genderPreference)
    }

    override fun onAudioCallClicked() {
        updateCommunicationType(CommunicationType.AUDIO)
        // The type must be stored before the request, because `onPermissionGranted` reads it from
        // state rather than receiving it.
        recordPermissionsRequester.requestAudioPermissions()
    }

    private fun updateCommunicationType(communicationType: CommunicationType?) {
        state = state.copy(communicationType = communicationType)
    }

    override fun onVideoCallClicked() {
        updateCommunicationType(CommunicationType.VIDEO)
        recordPermissionsRequester.requestVideoPermissions()
    }

    override fun onPermissionGranted() {
        // A null result means the form passed; anything else is the message shown in the error
        // dialog.
        val getCallFormValidationErrors = dialInteractor.getCallFormValidationErrors(
            state.language1,
            state.language2,
            state.serviceType,
            state.communicationType
        )
        if (getCallFormValidationErrors == null) {
            // `requireNotNull` throws `IllegalArgumentException` if the communication type or
            // service type is still null here. The screen is closed through `router.exit()` when
            // the pre-call check succeeds or completes.
            dialInteractor.startWithPreCallCheck(
                preCallDto = PreCallDto(
                    communicationType = requireNotNull(state.communicationType),
                    customForm = CustomForm.createEmpty(),
                    genderPreference = state.genderPreference,
                    languageFrom = state.language1,
                    languageTo = state.language2,
                    membership = state.membership,
                    serviceType = requireNotNull(state.serviceType)
                ),
                onSuccessOrComplete = { router.exit() }
            )
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe { updateIsLoading(isLoading = true) }
                .doOnTerminate { updateIsLoading(isLoading = false) }
                .subscribeBy(
                    onError = this::handleError
                )
                .disposeOnCleared()
        } else {
            // The chosen type is cleared so that no stale type remains in state after a refused
            // call.
            updateCommunicationType(null)
            router.navigateTo(ErrorDialogScreen(errorMessage = getCallFormValidationErrors))
        }
    }
}
