/*
 * Drives the profile screen by keeping one ProfileState and replacing it through setState on every
 * change. The state is first built from the cached profile, the current online status and the
 * memberships, and setup then reloads the profile and listens for online-status and profile-update
 * events. Edits to names, language, service type and photo stay in the state until onSaveClicked
 * sends them as one SaveProfileDto, while the device-type toggle is saved at once. The host must
 * call setupPermissionsRequester and registerForActivityCallbacks before the photo dialog is used,
 * because the camera item needs the lateinit requester and both photo items need the launchers.
 * Log sharing, log clearing and logout each run one Rx call that shows a loading flag while it
 * runs.
 */
package com.raltania.profile.presentation.viewmodels

import android.Manifest
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.raltania.auth.domain.interactors.AuthInteractor
import com.raltania.auth.navigation.AuthPublicScreen
import com.raltania.core.data.log
import com.raltania.core.data.providers.FileProvider
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.MembershipsRepository
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.dto.ClientProfile
import com.raltania.core.domain.dto.DeviceType
import com.raltania.core.domain.dto.InterpreterProfile
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.Membership
import com.raltania.core.domain.dto.OnlineStatus
import com.raltania.core.domain.dto.Profile
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.errors.TextValidationError
import com.raltania.core.domain.interactors.OnlineStatusInteractor
import com.raltania.core.domain.isInterpreter
import com.raltania.core.navigation.screens.ActionSendFileScreen
import com.raltania.core.navigation.screens.ActionViewScreen
import com.raltania.core.navigation.screens.SearchListScreen
import com.raltania.core.navigation.screens.SimpleListScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.permissions.CameraAndExternalStoragePermissionRequester
import com.raltania.core.presentation.search.SearchListDialogType
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.presentation.views.listeners.TextType
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import com.raltania.log.data.repositories.LogRepository
import com.raltania.profile.R
import com.raltania.profile.domain.dto.SaveProfileDto
import com.raltania.profile.domain.interactors.ProfileInteractor
import com.raltania.profile.presentation.states.ProfileState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * Building the superclass argument reads profileInteractor.profile with !!, so constructing this
 * class throws if no profile is cached yet.
 */
class ProfileViewModelImpl(
    private val authInteractor: AuthInteractor,
    private val onlineStatusInteractor: OnlineStatusInteractor,
    private val logRepository: LogRepository,
    private val membershipsRepository: MembershipsRepository,
    private val profileInteractor: ProfileInteractor,
    private val fileProvider: FileProvider,
    private val resourceProvider: ResourceProvider,
    override val profileType: ProfileType
) : BaseViewModel<ProfileState>(
    initialState = createInitialState(
        isOnline = onlineStatusInteractor.getOnlineStatus().isOnline,
        memberships = membershipsRepository.getMemberships(),
        profile = profileInteractor.profile!!
    )
), ProfileViewModel, CameraAndExternalStoragePermissionRequester.OnPermissionRequestListener {

    /**
     * Assigned only in setupPermissionsRequester; picking the take-photo item before that call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var cameraAndExternalStoragePermissionRequester: CameraAndExternalStoragePermissionRequester

    /**
     * Fixed at construction from profileType and never recomputed.
     */
    override val isOnlineStatusVisible: Boolean = profileType.isInterpreter()
    /**
     * Built once while the object is constructed; the router is touched only later, when the span
     * is clicked.
     */
    override val urlLabelText: SpannableString = getSpannableUrlText()

    /**
     * Both launchers stay null until registerForActivityCallbacks runs, and the ?.launch calls
     * below do nothing while they are null.
     */
    private var choosePhotoLauncher: ActivityResultLauncher<String>? = null
    private var takePhotoLauncher: ActivityResultLauncher<Uri>? = null

    private fun getSpannableUrlText(): SpannableString {
        val endpoint = authInteractor.getEndpoint()
        val endpointWithoutProtocol = endpoint.replace("https://", "").replace("http://", "").removeSuffix("/")
        val text = resourceProvider.getString(
            R.string.visit_site_to_change_language_and_service_settings,
            endpointWithoutProtocol
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                router.navigateTo(ActionViewScreen(endpoint))
            }
        }

        // The span covers the first place the shortened endpoint appears in the formatted text; if
        // it starts at index 6 and is 5 characters long, it covers 6 up to 11, and the exclusive
        // flags keep text typed at either edge out of the link.
        return SpannableString(text).apply {
            setSpan(
                clickableSpan,
                text.indexOf(endpointWithoutProtocol), text.indexOf(endpointWithoutProtocol) + endpointWithoutProtocol.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun setupPermissionsRequester(activity: FragmentActivity) {
        cameraAndExternalStoragePermissionRequester = CameraAndExternalStoragePermissionRequester(activity, this)
    }

    /**
     * Starts the reload and both event streams; each subscription is released by disposeOnCleared.
     */
    override fun setup() {
        loadProfile()
        subscribeToOnlineStatusEvents()
        subscribeToUpdatesHubEvents()
    }

    /**
     * The loading flag is set on subscribe and cleared on terminate, so it is cleared on success
     * and on error. onErrorReturn shows a snackbar and falls back to the cached profile, so
     * handleProfile still runs after a failed request, and onError is reached only if that
     * fallback throws.
     */
    private fun loadProfile() {
        (profileInteractor.loadProfile()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateProfileLoading(true)
            }
            .doOnTerminate {
                updateProfileLoading(false)
            }
            .onErrorReturn {
                showSnackbar(R.string.profile_error_load)
                profileInteractor.profile!!
            }
            .subscribeBy(
                onSuccess = ::handleProfile,
                onError = ::handleError
            )
        ).disposeOnCleared()
    }

    private fun updateProfileLoading(isLoading: Boolean) {
        setState(state.copy(loadingProfileIsVisible = isLoading))
    }

    private fun showSnackbar(@StringRes messageResId: Int) {
        router.navigateTo(
            SnackbarScreen(
                screenKey = SNACKBAR_SCREEN_KEY,
                text = resourceProvider.getString(messageResId)
            )
        )
    }

    /**
     * Replaces the state with one built from the given profile, so any names, language or service
     * type typed but not yet saved are overwritten by a reload or an update event.
     */
    private fun handleProfile(profile: Profile) {
        val newState = createInitialState(
            isOnline = onlineStatusInteractor.getOnlineStatus().isOnline,
            memberships = membershipsRepository.getMemberships(),
            profile = profile
        )
        setState(newState)
    }

    /**
     * Changes only isOnline; the rest of the state is left as it is.
     */
    private fun subscribeToOnlineStatusEvents() {
        (
            onlineStatusInteractor.getOnlineStatusObservable()
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onNext = ::updateOnlineStatus,
                    onError = Throwable::log
                )
        ).disposeOnCleared()
    }

    private fun updateOnlineStatus(onlineStatus: OnlineStatus) {
        setState(state.copy(isOnline = onlineStatus.isOnline))
    }

    private fun subscribeToUpdatesHubEvents() {
        (
            profileInteractor.updatesObservable
                .subscribeOnMain()
                .observeOnMain()
                .subscribeBy(
                    onNext = ::onUpdateHubEvent,
                    onError = Throwable::log
                )
        ).disposeOnCleared()
    }

    /**
     * Both profile-update kinds apply the new profile and announce it; any other hub event is
     * ignored.
     */
    private fun onUpdateHubEvent(updateHubEvent: UpdatesHubEvent) {
        when (updateHubEvent) {
            is UpdatesHubEvent.ClientProfileUpdated -> {
                handleProfile(updateHubEvent.clientProfile)
                showSnackbar(R.string.profile_updated_message)
            }
            is UpdatesHubEvent.InterpreterProfileUpdated -> {
                handleProfile(updateHubEvent.interpreterProfile)
                showSnackbar(R.string.profile_updated_message)
            }
            else -> {}
        }
    }

    override fun onRefresh() {
        loadProfile()
    }

    /**
     * Language and ServiceType values come back from the search dialogs, and any other item is
     * taken to be a photo-dialog choice matched by its id.
     */
    override fun onItemClicked(item: SimpleItem) {
        when (val value = item.value) {
            is Language -> {
                setState(state.copy(language = value))
            }

            is ServiceType -> {
                setState(state.copy(serviceType = value))
            }

            else -> {
                onProfileDialogItemClicked(item)
            }
        }
    }

    private fun onProfileDialogItemClicked(item: SimpleItem) {
        when (item.id) {
            TAKE_PHOTO_ITEM_ID -> {
                cameraAndExternalStoragePermissionRequester.requestCameraPermissions()
            }
            CHOOSE_FROM_GALLERY_ITEM_ID -> {
                choosePhotoLauncher?.launch("image/*")
            }
        }
    }

    /**
     * Acts only when the granted set is exactly {CAMERA}; a set such as {CAMERA,
     * WRITE_EXTERNAL_STORAGE} is not equal to it, so no picture is taken.
     */
    override fun onPermissionGranted(permissions: Set<String>) {
        if (permissions == setOf(Manifest.permission.CAMERA)) {
            takePicture()
        }
    }

    /**
     * The target uri is stored in the state before launching because the TakePicture result holds
     * only a success flag, and the callback reads the uri back from state.takePictureUri.
     */
    private fun takePicture() {
        val pictureUri = fileProvider.getCameraImageUri()
        setState(state.copy(takePictureUri = pictureUri))
        takePhotoLauncher?.launch(pictureUri)
    }

    /**
     * The Activity Result API needs these registrations before the activity reaches STARTED, so
     * this must run early in the host's lifecycle.
     */
    override fun registerForActivityCallbacks(activity: ComponentActivity) {
        takePhotoLauncher = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { isPhotoCaptured ->
            if (isPhotoCaptured) {
                state.takePictureUri?.let { pictureUri ->
                    onPhotoReceived(pictureUri)
                }
            }
        }

        choosePhotoLauncher = activity.registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let { onPhotoReceived(uri) }
        }
    }

    /**
     * When handleImageUri returns null, the photo in the state stays unchanged.
     */
    private fun onPhotoReceived(uri: Uri) {
        fileProvider.handleImageUri(uri, true)?.let {
            setState(state.copy(imageUri = it))
        }
    }

    override fun onProfilePhotoClicked() {
        val items = listOf(
            SimpleItem(TAKE_PHOTO_ITEM_ID, resourceProvider.getString(R.string.take_photo)),
            SimpleItem(CHOOSE_FROM_GALLERY_ITEM_ID, resourceProvider.getString(R.string.choose_from_gallery))
        )
        router.navigateTo(SimpleListScreen(
            title = resourceProvider.getString(R.string.change_photo),
            items = items
        ))
    }

    override fun onFirstNameTextChanged(firstName: String) {
        setState(state.copy(firstNameText = firstName, firstNameError = null))
    }

    override fun onLastNameTextChanged(lastName: String) {
        setState(state.copy(lastNameText = lastName, lastNameError = null))
    }

    override fun onLanguageClicked() {
        router.navigateTo(SearchListScreen(SearchListDialogType.Language))
    }

    override fun onServiceTypeClicked() {
        router.navigateTo(SearchListScreen(SearchListDialogType.ServiceType))
    }

    /**
     * The new choice is shown and both toggles are disabled as soon as the request is subscribed,
     * and the choice is reverted if it fails: checking "app or web" sends APP_OR_WEB and unchecks
     * phone, and on error updateDeviceTypeChecked(false) checks phone again.
     */
    override fun onAppOrWebChecked(isChecked: Boolean) {
        val deviceType = if (isChecked) DeviceType.APP_OR_WEB else DeviceType.PHONE
        (profileInteractor.saveDeviceType(deviceType)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateDeviceTypeChecked(isChecked)
                updateDeviceTypeLoading(true)
            }
            .doOnTerminate {
                updateDeviceTypeLoading(false)
            }
            .subscribeBy(
                onComplete = {
                    showSnackbar(R.string.profile_settings_updated)
                },
                onError = {
                    updateDeviceTypeChecked(!isChecked)
                    showSnackbar(R.string.profile_error_settings_not_updated)
                }
            )).disposeOnCleared()
    }

    /**
     * Sets both toggles to the same enabled value so neither can be changed while a save is
     * running.
     */
    private fun updateDeviceTypeLoading(isLoading: Boolean) {
        setState(state.copy(
            phoneIsEnabled = !isLoading,
            appOrWebIsEnabled = !isLoading
        ))
    }

    /**
     * Keeps the two toggles opposite to each other, so exactly one of them is checked.
     */
    private fun updateDeviceTypeChecked(isChecked: Boolean) {
        setState(state.copy(
            phoneIsChecked = !isChecked,
            appOrWebIsChecked = isChecked
        ))
    }

    /**
     * Validation failures put the per-field messages into the name errors, and each field's error
     * is cleared again by its text-change handler. Any other error goes to handleError. A
     * successful save shows a message but does not reload the state.
     */
    override fun onSaveClicked() {
        (
            getSaveProfileCompletable()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe {
                    updateSaveButtonLoading(true)
                }
                .doOnTerminate {
                    updateSaveButtonLoading(false)
                }
                .subscribeBy(
                    onComplete = {
                        showSnackbar(R.string.profile_saved_message)
                    },
                    onError = { error ->
                        when (error) {
                            is TextValidationError -> {
                                setState(state.copy(
                                    firstNameError = error.errorsMap[TextType.FIRST_NAME],
                                    lastNameError = error.errorsMap[TextType.LAST_NAME]
                                ))
                            }
                            else -> handleError(error)
                        }
                    }
                )
        ).disposeOnCleared()
    }

    /**
     * The old image key is sent only when no new photo was chosen; once imageUri is set, the key
     * is null and the uri is sent instead.
     */
    private fun getSaveProfileCompletable(): Completable {
        val imageKey = if (state.imageUri == null) {
            state.imageKey
        } else {
            null
        }
        return profileInteractor.saveProfile(SaveProfileDto(
            imageKey = imageKey,
            profilePhotoUri = state.imageUri,
            firstName = state.firstNameText,
            lastName = state.lastNameText,
            email = state.emailText,
            language = state.language,
            serviceType = state.serviceType
        ))
    }

    private fun updateSaveButtonLoading(isLoading: Boolean) {
        setState(state.copy(loadingSaveButtonIsVisible = isLoading))
    }

    /**
     * The logs arrive as a file that is turned into a content uri and handed to a send-file
     * screen.
     */
    override fun onSendLogsClicked() {
        (
            logRepository.getLogs()
                .subscribeOnIO()
                .observeOnMain()
                .doOnSubscribe {
                    updateSendLogsButtonLoading(true)
                }
                .doOnTerminate {
                    updateSendLogsButtonLoading(false)
                }
                .subscribeBy(
                    onSuccess = {
                        val uri = fileProvider.getUriForFile(it)
                        router.navigateTo(ActionSendFileScreen(uri))
                    },
                    onError = ::handleError
                )
        ).disposeOnCleared()
    }

    private fun updateSendLogsButtonLoading(isLoading: Boolean) {
        setState(state.copy(loadingSendLogsButtonIsVisible = isLoading))
    }

    override fun onClearLogsClicked() {
        (logRepository.clearLogs()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateClearLogsButtonLoading(true)
            }
            .doOnTerminate {
                updateClearLogsButtonLoading(false)
            }
            .subscribeBy(
                onComplete = {
                    showSnackbar(R.string.success)
                },
                onError = ::handleError
            )).disposeOnCleared()
    }

    private fun updateClearLogsButtonLoading(isLoading: Boolean) {
        setState(state.copy(loadingClearLogsButtonIsVisible = isLoading))
    }

    /**
     * openLoginScreen runs in doOnTerminate, so the app goes to login whether logout succeeds or
     * fails.
     */
    override fun onLogoutClicked() {
        (authInteractor.logout()
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe {
                updateLogoutButtonLoading(true)
            }
            .doOnTerminate {
                updateLogoutButtonLoading(false)
                openLoginScreen()
            }
            .subscribe()).disposeOnCleared()
    }

    private fun updateLogoutButtonLoading(isLoading: Boolean) {
        setState(state.copy(loadingLogoutButtonIsVisible = isLoading))
    }

    /**
     * newRootScreen replaces the navigation stack, so the profile screen cannot be reached with
     * back.
     */
    private fun openLoginScreen() {
        router.newRootScreen(AuthPublicScreen.LoginScreen())
    }

    /**
     * Kept in the companion so the constructor can call it to build the superclass argument before
     * the instance exists, and handleProfile reuses it.
     */
    private companion object {
        fun createInitialState(isOnline: Boolean,
                               memberships: List<Membership>,
                               profile: Profile
        ): ProfileState {
            // Only client profiles carry a native language and default service type; for other
            // profiles both are null.
            val (nativeLanguage, defaultServiceType) = if (profile is ClientProfile) {
                profile.nativeLanguage to profile.defaultServiceType
            } else {
                null to null
            }

            val isInterpreterProfile = profile is InterpreterProfile
            // The phone toggle is enabled only for an interpreter whose isPhoneExisted flag is
            // set, and the app-or-web toggle takes the same value.
            val isPhoneTypeEnabled = isInterpreterProfile && profile.isPhoneExisted
            // Phone is checked for every non-interpreter, and for an interpreter only when its
            // device type is PHONE; an interpreter on APP_OR_WEB gets phone unchecked and
            // app-or-web checked.
            val isPhoneTypeChecked = profile !is InterpreterProfile || profile.deviceType == DeviceType.PHONE
            // The mobile number is preferred, and the home number is used only when the mobile is
            // null.
            val phoneNumber = profile.phoneMobile ?: profile.phoneHome
            // all() is true for an empty list, so with no memberships both options count as
            // allowed.
            val isForwardToGsmAllowed = memberships.all { it.isForwardToGsmAllowed }

            return ProfileState(
                imageKey = profile.imageKey,
                firstNameText = profile.firstName,
                lastNameText = profile.lastName,
                emailText = profile.email,
                phone = phoneNumber,
                isOnline = isOnline,
                language = nativeLanguage,
                serviceType = defaultServiceType,
                phoneIsChecked = isPhoneTypeChecked,
                phoneIsEnabled = isPhoneTypeEnabled,
                appOrWebIsChecked = !isPhoneTypeChecked,
                appOrWebIsEnabled = isPhoneTypeEnabled,
                phoneIsVisible = !phoneNumber.isNullOrEmpty() && isForwardToGsmAllowed,
                appOrWebIsVisible = isForwardToGsmAllowed
            )
        }

        /**
         * Key passed with every snackbar this class opens.
         */
        const val SNACKBAR_SCREEN_KEY = "snackbar"

        /**
         * Ids of the photo-dialog items, matched in onProfileDialogItemClicked.
         */
        const val TAKE_PHOTO_ITEM_ID = 2
        const val CHOOSE_FROM_GALLERY_ITEM_ID = 1
    }

}
