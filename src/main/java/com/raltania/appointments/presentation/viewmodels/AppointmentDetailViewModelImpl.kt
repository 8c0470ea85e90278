/*
 * Drives the appointment detail screen by loading one appointment through
 * AppointmentDetailInteractor and mapping it into AppointmentDetailState, which holds the header
 * texts, the three tab states, the confirmation states and the action list. setup must run first:
 * it subscribes to hub update events for the notes badge and performs the first load. Later loads
 * come from onRefresh and from the completion callbacks of actions and confirmations. Confirmation
 * dialogs report back through onDialogPositiveButtonClicked, matched by the companion's screen
 * keys, and sub-screens report back through router result listeners matched by result keys. Every
 * change replaces state with a copy, and each load rewrites most fields from the fresh
 * AppointmentInfo.
 */
package com.raltania.appointments.presentation.viewmodels

import com.raltania.appointments.R
import com.raltania.appointments.domain.dto.AppointmentInfo
import com.raltania.appointments.domain.dto.AppointmentPrivacyProperty
import com.raltania.appointments.domain.dto.AppointmentTrigger
import com.raltania.appointments.domain.interactors.AppointmentDetailInteractor
import com.raltania.appointments.navigation.AppointmentsScreen
import com.raltania.appointments.presentation.states.AppointmentConfirmationSignatureState
import com.raltania.appointments.presentation.states.AppointmentConfirmationTimeState
import com.raltania.appointments.presentation.states.AppointmentDetailGeneralState
import com.raltania.appointments.presentation.states.AppointmentDetailInfoState
import com.raltania.appointments.presentation.states.AppointmentDetailState
import com.raltania.appointments.presentation.states.AppointmentDetailUploadsState
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.socket.hubs.UpdatesHubEvent
import com.raltania.core.domain.isClient
import com.raltania.core.domain.isInterpreter
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.errors.ForbiddenError
import com.raltania.core.navigation.ScreenProvider
import com.raltania.core.navigation.screens.MessageDialogScreen
import com.raltania.core.navigation.screens.SnackbarScreen
import com.raltania.core.presentation.formatters.DateDurationFormatter
import com.raltania.core.presentation.viewmodels.BaseViewModel
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Date
import java.util.Locale

/**
 * The appointmentId passed in is used for every load and action, and it is copied into the
 * confirmation states. profileType decides which interpreter-only or client-only parts are shown.
 */
class AppointmentDetailViewModelImpl(
    val appointmentId: Long,
    private val appointmentDetailInteractor: AppointmentDetailInteractor,
    private val dateDurationFormatter: DateDurationFormatter,
    private val locale: Locale,
    override val profileType: ProfileType,
    private val resourceProvider: ResourceProvider,
    private val screenProvider: ScreenProvider,
) : BaseViewModel<AppointmentDetailState>(
    initialState = AppointmentDetailState()
), AppointmentDetailViewModel {

    /**
     * The screen keys must stay distinct from one another, because onDialogPositiveButtonClicked
     * picks the follow-up action by comparing them. The result keys must match between
     * setResultListener and the screen that is opened with them.
     */
    private companion object {
        const val SNACKBAR_SCREEN_KEY = "snackbar"

        const val CANCEL_APPOINTMENT_RESULT_KEY = "cancel_appointment"

        const val CONFIRMATION_TIME_RESULT_KEY = "confirmation_time"
        const val CONFIRMATION_SIGNATURE_RESULT_KEY = "confirmation_signature"

        const val INTERPRETER_AGREED_DIALOG_SCREEN_KEY = "interpreter_agreed_dialog"
        const val INTERPRETER_DECLINED_DIALOG_SCREEN_KEY = "interpreter_declined_dialog"
        const val INTERPRETER_CANCELED_DIALOG_SCREEN_KEY = "interpreter_canceled_dialog"
        const val COMPLETE_DIALOG_SCREEN_KEY = "complete_dialog"
    }

    /**
     * Both subscriptions are handed to disposeOnCleared. The update stream is subscribed before
     * the load starts, so badge events are handled from the start.
     */
    override fun setup() {
        // The stream is subscribed and observed on the main thread. onError is empty, so a failing
        // update stream ends without any message to the user. Only NewNoteCreated and NotesRead
        // change the badge, and every other event is ignored.
        appointmentDetailInteractor.getUpdatesObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = {}) { updatesHubEvent ->
                when (updatesHubEvent) {
                    is UpdatesHubEvent.NewNoteCreated -> updateNewNotesBadge(true)
                    is UpdatesHubEvent.NotesRead -> updateNewNotesBadge(false)
                    else -> {}
                }
            }
            .disposeOnCleared()
        // doOnSubscribe shows the full placeholder, and doOnTerminate hides it after either
        // success or error. On failure, doOnError shows the loading snackbar first, and then
        // handleError receives the same throwable.
        appointmentDetailInteractor.loadAppointment(appointmentId)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updatePlaceholderLoading(true) }
            .doOnTerminate { updatePlaceholderLoading(false) }
            .doOnError { showSnackbar(R.string.loading_error) }
            .subscribeBy(onError = ::handleError, onSuccess = ::handleAppointment)
            .disposeOnCleared()
    }

    /**
     * Sets the badge straight from a hub event. The next handleAppointment recomputes it from
     * appointment.newNotes and overwrites this value.
     */
    private fun updateNewNotesBadge(isVisible: Boolean) {
        state = state.copy(newNotesBadgeVisible = isVisible)
    }

    private fun updatePlaceholderLoading(isVisible: Boolean) {
        state = state.copy(loadingPlaceholderIsVisible = isVisible)
    }

    /**
     * Every snackbar uses the same screen key, and its text is resolved from the resource id at
     * the moment of the call.
     */
    private fun showSnackbar(textRes: Int) {
        router.navigateTo(SnackbarScreen(SNACKBAR_SCREEN_KEY, resourceProvider.getString(textRes)))
    }

    /**
     * A ForbiddenError is rebuilt with the localized "no longer available" message and keeps the
     * original errors list. Any other throwable passes through unchanged. The qualified super call
     * selects BaseViewModel's implementation among the class's supertypes.
     */
    override fun handleError(throwable: Throwable) {
        val processedError = if (throwable is ForbiddenError) ForbiddenError(
            errorMessage = resourceProvider.getString(R.string.appointment_is_no_longer_available),
            errors = throwable.errors
        ) else throwable
        super<BaseViewModel>.handleError(processedError)
    }

    /**
     * The tab states are built before the tab is chosen, because the choice depends on their
     * visibility. The confirmation states are built before the copy, because the button text and
     * its visibility are derived from both of them.
     */
    private fun handleAppointment(appointment: AppointmentInfo) {
        val generalTabState = getGeneralTabState(appointment)
        val infoTabState = getInfoTabState(appointment)
        val uploadsTabState = getUploadsTabState(appointment)
        // The current tab is kept while it stays visible, and otherwise the screen falls back to
        // DETAILS, which is always allowed. For example, a user on UPLOADS whose refresh returns
        // no signatures lands on DETAILS. Any other currentTab value opens GENERAL when a location
        // is shown, and DETAILS otherwise.
        val tab = when (state.currentTab) {
            AppointmentDetailState.Tab.GENERAL -> if (generalTabState.isVisible) AppointmentDetailState.Tab.GENERAL else AppointmentDetailState.Tab.DETAILS
            AppointmentDetailState.Tab.DETAILS -> AppointmentDetailState.Tab.DETAILS
            AppointmentDetailState.Tab.UPLOADS -> if (uploadsTabState.isVisible) AppointmentDetailState.Tab.UPLOADS else AppointmentDetailState.Tab.DETAILS
            else -> if (generalTabState.isVisible) AppointmentDetailState.Tab.GENERAL else AppointmentDetailState.Tab.DETAILS
        }
        val confirmTimeState = getConfirmTimeState(appointment)
        val confirmSignatureState = getConfirmSignatureState(appointment)
        // The copy drops actions whose trigger is NONE. The expense action, the note action and
        // the notes badge appear only for interpreter profiles. The badge is shown only when
        // newNotes is above zero, so a count of 0 hides it.
        state = state.copy(
            actions = appointment.actions.filter { it.action != AppointmentTrigger.NONE },
            appointmentIdText = getIdText(appointment),
            companyImageKey = appointment.companyImageKey,
            companyName = appointment.company,
            expenseActionVisible = profileType.isInterpreter() && appointment.isExpenseActionAllowed,
            hiddenPrivacyProperties = appointment.hiddenPrivacyProperties,
            noteActionVisible = profileType.isInterpreter() && appointment.isNoteActionAllowed,
            newNotesBadgeVisible = profileType.isInterpreter() && appointment.newNotes > 0,
            requestorInfoText = getRequestorInfoText(appointment),
            requestorImageKey = appointment.requestorImageKey,
            statusColor = getStatusColor(appointment),
            statusText = getStatusText(appointment),
            startDateAndDurationText = appointment.startDateAndDurationText,
            appointmentInfoText = getAppointmentInfo(appointment),
            consumerTypeText = getConsumerTypeText(appointment),
            consumerInfoText = getConsumerInfoText(appointment),
            currentTab = tab,
            generalTabState = generalTabState,
            infoTabState = infoTabState,
            uploadsTabState = uploadsTabState,
            confirmationTimeState = confirmTimeState,
            confirmationSignatureState = confirmSignatureState,
            confirmationButtonText = resourceProvider.getString(
                when {
                    // The label follows the two confirmation flags. Both set gives
                    // confirm_and_sign, time only gives confirm_times, and signatures only gives
                    // sign. When neither is set the label is the none string, and
                    // confirmationButtonVisible is false, so that label is never shown.
                    confirmTimeState.isVisible && confirmSignatureState.isVisible -> R.string.confirm_and_sign
                    confirmTimeState.isVisible && !confirmSignatureState.isVisible -> R.string.confirm_times
                    !confirmTimeState.isVisible && confirmSignatureState.isVisible -> R.string.sign
                    else -> R.string.none
                }
            ),
            confirmationButtonVisible = confirmTimeState.isVisible || confirmSignatureState.isVisible
        )
    }

    /**
     * The general tab is visible only when a location exists and has a non-empty display name, a
     * country id or a non-empty city. A location with only coordinates does not make the tab
     * visible.
     */
    private fun getGeneralTabState(appointment: AppointmentInfo): AppointmentDetailGeneralState {
        val hideLocation = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.LOCATION }
        return AppointmentDetailGeneralState(
            isVisible = appointment.location.let { location ->
                location != null && (
                        !location.displayName.isNullOrEmpty() ||
                                location.countryId != null ||
                                !location.city.isNullOrEmpty()
                        )
            },
            markerTitle = resourceProvider.getString(R.string.appointment_n, appointment.accountUniqueId),
            address = appointment.location?.displayName.orEmpty(),
            // A hidden location only exposes obfuscated coordinates
            latitude = if (hideLocation) appointment.location?.obfuscatedLatitude else appointment.location?.latitude,
            longitude = if (hideLocation) appointment.location?.obfuscatedLongitude else appointment.location?.longitude,
            obfuscatedLocation = hideLocation,
            showMap = appointment.showMap
        )
    }

    private fun getInfoTabState(appointment: AppointmentInfo): AppointmentDetailInfoState {
        // The hyphen string is resolved once here and used as the placeholder for every empty
        // field below.
        val hyphen = resourceProvider.getString(R.string.hyphen)
        // Each text field falls back to the hyphen. The home, mobile, contact and requestor phone
        // numbers use ifBlank, so whitespace-only numbers also show the hyphen, while the other
        // fields use ifEmpty. Each field has a matching flag that is true when its privacy
        // property is in hiddenPrivacyProperties. addressLine2 shares the LOCATION flag. The
        // incident date is shown only for a personal consumer whose type code is "Claimant", and
        // the legal guardian and contact phone only for one whose code is "Minor".
        return AppointmentDetailInfoState(
            subject = appointment.details.subject.ifEmpty { hyphen },
            subjectPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.SUBJECT },
            description = appointment.details.description.ifEmpty { hyphen },
            descriptionPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.DESCRIPTION },
            priority = resourceProvider.getString(appointment.details.priority.titleRes).ifEmpty { hyphen },
            priorityPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.PRIORITY },
            translationType = resourceProvider.getString(appointment.translationType.titleRes).ifEmpty { hyphen },
            translationTypePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.TRANSLATION_TYPE },
            recordId = appointment.details.recordId.ifEmpty { hyphen },
            recordIdPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.RECORD_ID },
            genderPreference = resourceProvider.getString(appointment.details.genderPreference.titleRes).ifEmpty { hyphen },
            genderPreferencePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.GENDER_PREFERENCE },
            otherInterpreters = appointment.details.otherInterpreters.joinToString(separator = "\n").ifEmpty { hyphen },
            otherInterpretersPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.INTERPRETERS },
            consumerType = appointment.consumer?.consumerType?.name.orEmpty().ifEmpty { hyphen },
            consumerTypePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_TYPE },
            consumerIsPerson = appointment.consumer?.consumerType?.isPersonal ?: false,
            consumerFirstName = appointment.consumer?.firstName.orEmpty().ifEmpty { hyphen },
            consumerFirstNamePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_FIRST_NAME },
            consumerLastName = appointment.consumer?.lastName.orEmpty().ifEmpty { hyphen },
            consumerLastNamePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_LAST_NAME },
            consumerCanContact = appointment.consumer?.canContactText.orEmpty().ifEmpty { hyphen },
            consumerCanContactPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_CAN_CONTACT },
            consumerHomeNumber = appointment.consumer?.homeNumber.orEmpty().ifBlank { hyphen },
            consumerHomeNumberPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_HOME_NUMBER },
            consumerMobileNumber = appointment.consumer?.mobileNumber.orEmpty().ifBlank { hyphen },
            consumerMobileNumberPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_MOBILE_NUMBER },
            consumerBirthDay = appointment.consumer?.dateOfBirth?.let { dateDurationFormatter.formatDateShort(it) }.orEmpty().ifEmpty { hyphen },
            consumerBirthDayPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_DATE_OF_BIRTH },
            consumerGender = appointment.consumer?.gender?.name.orEmpty().ifEmpty { hyphen },
            consumerGenderPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_GENDER },
            consumerId = appointment.consumer?.fileId.orEmpty().ifEmpty { hyphen },
            consumerIdPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_ID },
            consumerEmployer = appointment.consumer?.employer.orEmpty().ifEmpty { hyphen },
            consumerEmployerPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_EMPLOYER },
            consumerMrn = appointment.consumer?.mrn.orEmpty().ifEmpty { hyphen },
            consumerMrnPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_MRN },
            consumerPmi = appointment.consumer?.pmi.orEmpty().ifEmpty { hyphen },
            consumerPmiPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_PMI },
            consumerLocation = appointment.consumer?.location?.streetAddress.orEmpty().ifEmpty { hyphen },
            consumerLocationPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_LOCATION },
            consumerIncidentDate = appointment.consumer?.incidentDate?.let { dateDurationFormatter.formatDateShort(it) }.orEmpty().ifEmpty { hyphen },
            consumerIncidentDatePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_INCIDENT_DATE },
            consumerIncidentDateIsVisible = (appointment.consumer?.consumerType?.isPersonal ?: false) && appointment.consumer?.consumerType?.code == "Claimant",
            consumerLegalGuardian = appointment.consumer?.legalGuardian.orEmpty().ifEmpty { hyphen },
            consumerLegalGuardianPrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_LEGAL_GUARDIAN },
            consumerLegalGuardianIsVisible = (appointment.consumer?.consumerType?.isPersonal ?: false) && appointment.consumer?.consumerType?.code == "Minor",
            consumerContactPhone = appointment.consumer?.contactNumber.orEmpty().ifBlank { hyphen },
            consumerContactPhonePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CONSUMER_CONTACT_PHONE },
            consumerContactPhoneIsVisible = (appointment.consumer?.consumerType?.isPersonal ?: false) && appointment.consumer?.consumerType?.code == "Minor",
            requestorPhone = appointment.requestorPhone.ifBlank { hyphen },
            requestorPhonePrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.CLIENT_NUMBER },
            addressLine2 = appointment.location?.addressLine2.orEmpty().ifEmpty { hyphen },
            addressLine2PrivacyViewIsVisible = appointment.hiddenPrivacyProperties.any { it == AppointmentPrivacyProperty.LOCATION },
            customFields = appointment.customForm?.fields.orEmpty()
        )
    }

    /**
     * The uploads tab is visible only for interpreter profiles and only when the appointment has
     * at least one signature. An empty signatures list hides the tab, and handleAppointment then
     * moves off UPLOADS.
     */
    private fun getUploadsTabState(appointment: AppointmentInfo): AppointmentDetailUploadsState {
        return AppointmentDetailUploadsState(
            signatures = appointment.signatures,
            isVisible = appointment.signatures.isNotEmpty() && profileType.isInterpreter()
        )
    }

    /**
     * Confirmed times take priority over the scheduled ones. For example, if
     * startTimeConfirmedDate is null but endTimeConfirmedDate is set, the state holds startDate
     * and the confirmed end time. The date and time texts are formatted from those same values.
     * The state is visible only to interpreters, and only when the start or the end time still
     * needs confirmation.
     */
    private fun getConfirmTimeState(appointment: AppointmentInfo): AppointmentConfirmationTimeState {
        val startTime = appointment.startTimeConfirmedDate ?: appointment.startDate
        val endTime = appointment.endTimeConfirmedDate ?: appointment.endDate
        return AppointmentConfirmationTimeState(
            isVisible = profileType.isInterpreter() && (appointment.startTimeConfirmationRequired || appointment.endTimeConfirmationRequired),
            appointmentId = appointmentId,
            companyImageKey = appointment.companyImageKey,
            company = appointment.company,
            startTime = startTime,
            endTime = endTime,
            startDateText = dateDurationFormatter.formatDateShort(startTime),
            startTimeText = dateDurationFormatter.formatTimeShort(startTime),
            endDateText = dateDurationFormatter.formatDateShort(endTime),
            endTimeText = dateDurationFormatter.formatTimeShort(endTime),
        )
    }

    /**
     * todayDateText is formatted from the device clock at load time, not at signing time.
     * signatureRequired is the first pending signature, or null when the list is empty, and in
     * that case the state is also not visible.
     */
    private fun getConfirmSignatureState(appointment: AppointmentInfo): AppointmentConfirmationSignatureState {
        return AppointmentConfirmationSignatureState(
            isVisible = profileType.isInterpreter() && appointment.signaturesRequired.isNotEmpty(),
            appointmentId = appointmentId,
            company = appointment.company,
            companyImageKey = appointment.companyImageKey,
            appointmentUniqueIdText = getIdText(appointment),
            todayDateText = dateDurationFormatter.formatDateLong(Date()),
            signatureRequired = appointment.signaturesRequired.firstOrNull(),
            signaturesRequired = appointment.signaturesRequired,
        )
    }

    /**
     * Produces the same "appointment n" text that getGeneralTabState uses for the map marker
     * title.
     */
    private fun getIdText(appointment: AppointmentInfo): String {
        return resourceProvider.getString(R.string.appointment_n, appointment.accountUniqueId)
    }

    /**
     * A field hidden by its privacy property counts as empty. With company A and contact B both
     * visible, the result is A, the comma separator, then B. If CLIENT_NAME is hidden, the result
     * is just A. If both fields are empty or hidden, the result is an empty string.
     */
    private fun getRequestorInfoText(appointment: AppointmentInfo): String {
        val companyName =
            appointment.requestorCompanyName.takeIf { appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CLIENT_COMPANY_NAME } }.orEmpty()
        val contactPerson =
            appointment.requestor.takeIf { appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CLIENT_NAME } }.orEmpty()
        return when {
            companyName.isNotEmpty() && contactPerson.isNotEmpty() -> {
                companyName + resourceProvider.getString(R.string.separator_comma) + contactPerson
            }

            companyName.isNotEmpty() -> {
                companyName
            }

            contactPerson.isNotEmpty() -> {
                contactPerson
            }

            else -> ""
        }
    }

    /**
     * The colour resource comes from the status and is resolved to a colour int through
     * ResourceProvider.
     */
    private fun getStatusColor(appointment: AppointmentInfo): Int {
        return resourceProvider.getColorInt(appointment.appointmentStatus.colorRes)
    }

    /**
     * When signatures are pending and the profile is not a client, the status title is wrapped in
     * the "requires signature" format string. The text is then upper-cased with the injected
     * locale, so casing follows that locale rather than the device default.
     */
    private fun getStatusText(appointment: AppointmentInfo): String {
        return appointment.appointmentStatus
            .run { resourceProvider.getString(titleRes) }
            .let {
                if (appointment.signaturesRequired.isNotEmpty() && !profileType.isClient()) {
                    resourceProvider.getString(
                        R.string.appointments_detail_requires_signature,
                        it
                    )
                } else it
            }
            .uppercase(locale)
    }

    /**
     * The text starts with the translation type title. A comma separator is added when the service
     * or either language name is non-empty. The service and the source language are added when
     * they are non-null, each followed by a space. The target language is added as the "to" word,
     * the language name and the lowercase "interpreter" word. For example, with type T, service S
     * and languages F and G, the result is T, the separator, then "S F ", then "to G interpreter".
     */
    private fun getAppointmentInfo(appointment: AppointmentInfo): String {
        val translationType = resourceProvider.getString(appointment.translationType.titleRes)
        return buildString {
            append(translationType)
            val service = appointment.serviceType?.name
            val languageFrom = appointment.languageFrom?.englishName
            val languageTo = appointment.languageTo?.englishName
            append(
                when {
                    !service.isNullOrEmpty() || !languageFrom.isNullOrEmpty() || !languageTo.isNullOrEmpty() -> {
                        resourceProvider.getString(R.string.separator_comma)
                    }

                    else -> ""
                }
            )
            if (service != null) append("$service ")
            if (languageFrom != null) append("$languageFrom ")
            appointment.languageTo?.englishName?.let { languageTo ->
                resourceProvider.getString(R.string.to)
                    .let { to -> append("$to $languageTo ${resourceProvider.getString(R.string.interpreter).lowercase(locale)}") }
            }
        }
    }

    /**
     * The result is empty when the consumer type is hidden by privacy or when the consumer or its
     * type is missing. Otherwise the type name is put into the consumer_s format string.
     */
    private fun getConsumerTypeText(appointment: AppointmentInfo): String {
        return appointment.takeIf { appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CONSUMER_TYPE } }?.consumer?.consumerType?.name?.let {
            resourceProvider.getString(R.string.consumer_s, it)
        }.orEmpty()
    }

    /**
     * Joins gender, first name and last name, each followed by a space, then the short birth date.
     * Each part is skipped when it is null or empty, or when its privacy property is hidden.
     * Without a visible birth date the text ends with a trailing space, and with nothing visible
     * it is empty.
     */
    private fun getConsumerInfoText(appointment: AppointmentInfo): String {
        val birthDate = appointment.consumer?.dateOfBirth
        val firstName = appointment.consumer?.firstName
        val gender = appointment.consumer?.gender?.name
        val lastName = appointment.consumer?.lastName
        return buildString {
            if (!gender.isNullOrEmpty() && appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CONSUMER_GENDER }) append("$gender ")
            if (!firstName.isNullOrEmpty() && appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CONSUMER_FIRST_NAME }) append("$firstName ")
            if (!lastName.isNullOrEmpty() && appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CONSUMER_LAST_NAME }) append("$lastName ")
            if (birthDate != null && appointment.hiddenPrivacyProperties.none { it == AppointmentPrivacyProperty.CONSUMER_DATE_OF_BIRTH }) append(dateDurationFormatter.formatDateShort(birthDate))
        }
    }

    /**
     * Performs the same load as setup but drives the pull-to-refresh indicator instead of the
     * placeholder. It is also the completion callback after agree, complete and both confirmation
     * results, so the status and actions reflect the server after each change.
     */
    override fun onRefresh() {
        appointmentDetailInteractor.loadAppointment(appointmentId)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateRefreshLoading(true) }
            .doOnTerminate { updateRefreshLoading(false) }
            .doOnError { showSnackbar(R.string.loading_error) }
            .subscribeBy(onError = ::handleError, onSuccess = ::handleAppointment)
            .disposeOnCleared()
    }

    private fun updateRefreshLoading(isVisible: Boolean) {
        state = state.copy(loadingRefreshIsVisible = isVisible)
    }

    /**
     * Opens the expenses screen for this appointment. Whether the entry is shown is decided by
     * expenseActionVisible in handleAppointment.
     */
    override fun onExpensesClicked() {
        router.navigateTo(screenProvider.provideAppointmentExpensesScreen(appointmentId))
    }

    override fun onNotesClicked() {
        router.navigateTo(screenProvider.provideAppointmentNotesScreen(appointmentId))
    }

    /**
     * The tab handlers set the tab without checking its visibility. The next handleAppointment
     * moves a hidden GENERAL or UPLOADS tab back to DETAILS.
     */
    override fun onGeneralClicked() {
        state = state.copy(currentTab = AppointmentDetailState.Tab.GENERAL)
    }

    override fun onDetailsClicked() {
        state = state.copy(currentTab = AppointmentDetailState.Tab.DETAILS)
    }

    override fun onUploadsClicked() {
        state = state.copy(currentTab = AppointmentDetailState.Tab.UPLOADS)
    }

    /**
     * Time confirmation comes first when both are needed. The signature step is then reached from
     * the time result listener, not from here. When neither state is visible, nothing happens.
     */
    override fun onConfirmationClicked() {
        when {
            state.confirmationTimeState.isVisible -> showConfirmationTime()
            state.confirmationSignatureState.isVisible -> showConfirmationSignature()
        }
    }

    /**
     * When the state marks the interpreter as unavailable, a conflict dialog asks first. Its
     * positive button returns through onDialogPositiveButtonClicked to interpreterAgreed.
     * Otherwise the trigger is sent at once.
     */
    override fun onInterpreterAgreedClicked() {
        if (state.appointmentInterpreterUnavailable) {
            router.navigateTo(
                MessageDialogScreen(
                    screenKey = INTERPRETER_AGREED_DIALOG_SCREEN_KEY,
                    title = resourceProvider.getString(R.string.accept),
                    message = resourceProvider.getString(R.string.conflicting_appointment_dialog_message),
                    positiveButtonText = resourceProvider.getString(R.string.accept),
                    negativeButtonText = resourceProvider.getString(R.string.cancel),
                )
            )
        } else {
            interpreterAgreed()
        }
    }

    /**
     * Sends INTERPRETER_AGREED while the action loading indicator is shown. On completion the
     * screen reloads, so the new status and actions replace the old ones. On failure the error
     * goes through handleError, with no snackbar.
     */
    private fun interpreterAgreed() {
        appointmentDetailInteractor.appointmentAction(appointmentId, AppointmentTrigger.INTERPRETER_AGREED)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateActionLoading(true) }
            .doOnTerminate { updateActionLoading(false) }
            .subscribeBy(onError = ::handleError, onComplete = ::onRefresh)
            .disposeOnCleared()
    }

    private fun updateActionLoading(isVisible: Boolean) {
        state = state.copy(loadingActionIsVisible = isVisible)
    }

    /**
     * Only opens the confirmation dialog. The decline trigger is sent later, from
     * onDialogPositiveButtonClicked.
     */
    override fun onInterpreterDeclinedClicked() {
        router.navigateTo(
            MessageDialogScreen(
                screenKey = INTERPRETER_DECLINED_DIALOG_SCREEN_KEY,
                title = resourceProvider.getString(R.string.decline),
                message = resourceProvider.getString(R.string.decline_appointment_dialog_message),
                positiveButtonText = resourceProvider.getString(R.string.decline),
                negativeButtonText = resourceProvider.getString(R.string.cancel),
            )
        )
    }

    /**
     * Only opens the dialog. INTERPRETER_CANCELED is sent only after the positive button is
     * pressed.
     */
    override fun onInterpreterCanceledClicked() {
        router.navigateTo(
            MessageDialogScreen(
                screenKey = INTERPRETER_CANCELED_DIALOG_SCREEN_KEY,
                title = resourceProvider.getString(R.string.cancel_participation),
                message = resourceProvider.getString(R.string.cancel_participation_dialog_message),
                positiveButtonText = resourceProvider.getString(R.string.cancel_participation),
                negativeButtonText = resourceProvider.getString(R.string.cancel),
            )
        )
    }

    /**
     * The listener is registered before navigating so the cancel screen's result can be caught.
     * Any result closes this screen with exitIgnoreDialogs. onCancelClicked uses the same result
     * key and differs only in the trigger it passes.
     */
    override fun onScheduledInterpreterCanceledClicked() {
        router.setResultListener(CANCEL_APPOINTMENT_RESULT_KEY) {
            router.exitIgnoreDialogs()
        }.disposeOnCleared()
        router.navigateTo(
            screen = AppointmentsScreen.CancelAppointmentScreen(
                resultKey = CANCEL_APPOINTMENT_RESULT_KEY,
                appointmentId = appointmentId,
                action = AppointmentTrigger.SCHEDULED_INTERPRETER_CANCELED
            )
        )
    }

    /**
     * The listener must be registered before navigating, so that the cancel screen's result closes
     * this detail screen.
     */
    override fun onCancelClicked() {
        router.setResultListener(CANCEL_APPOINTMENT_RESULT_KEY) {
            router.exitIgnoreDialogs()
        }.disposeOnCleared()
        router.navigateTo(
            screen = AppointmentsScreen.CancelAppointmentScreen(
                resultKey = CANCEL_APPOINTMENT_RESULT_KEY,
                appointmentId = appointmentId,
                action = AppointmentTrigger.CANCEL,
            )
        )
    }

    /**
     * Only opens the end-appointment dialog. The COMPLETE trigger is sent from the positive button
     * handler.
     */
    override fun onCompleteClicked() {
        router.navigateTo(
            MessageDialogScreen(
                screenKey = COMPLETE_DIALOG_SCREEN_KEY,
                title = resourceProvider.getString(R.string.end),
                message = resourceProvider.getString(R.string.end_appointment_dialog_message),
                positiveButtonText = resourceProvider.getString(R.string.end),
                negativeButtonText = resourceProvider.getString(R.string.cancel),
            )
        )
    }

    /**
     * A null key does nothing, and a key that matches none of the companion's keys also falls
     * through without any action.
     */
    override fun onDialogPositiveButtonClicked(screenKey: String?) {
        when (screenKey) {
            null -> {}
            INTERPRETER_AGREED_DIALOG_SCREEN_KEY -> interpreterAgreed()
            INTERPRETER_DECLINED_DIALOG_SCREEN_KEY -> interpreterDeclined()
            INTERPRETER_CANCELED_DIALOG_SCREEN_KEY -> interpreterCanceled()
            COMPLETE_DIALOG_SCREEN_KEY -> complete()
        }
    }

    /**
     * After COMPLETE succeeds the screen stays open and reloads, unlike declining or cancelling,
     * which leave the screen.
     */
    private fun complete() {
        appointmentDetailInteractor.appointmentAction(appointmentId, AppointmentTrigger.COMPLETE)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateActionLoading(true) }
            .doOnTerminate { updateActionLoading(false) }
            .subscribeBy(onError = ::handleError, onComplete = ::onRefresh)
            .disposeOnCleared()
    }

    /**
     * On success the screen is left through exitIgnoreDialogs instead of being reloaded. On
     * failure it stays open and handleError runs.
     */
    private fun interpreterDeclined() {
        appointmentDetailInteractor.appointmentAction(appointmentId, AppointmentTrigger.INTERPRETER_DECLINED)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateActionLoading(true) }
            .doOnTerminate { updateActionLoading(false) }
            .subscribeBy(onError = ::handleError, onComplete = { router.exitIgnoreDialogs() })
            .disposeOnCleared()
    }

    /**
     * Follows the same pattern as interpreterDeclined but sends INTERPRETER_CANCELED, and it also
     * leaves the screen when it completes.
     */
    private fun interpreterCanceled() {
        appointmentDetailInteractor.appointmentAction(appointmentId, AppointmentTrigger.INTERPRETER_CANCELED)
            .subscribeOnIO()
            .observeOnMain()
            .doOnSubscribe { updateActionLoading(true) }
            .doOnTerminate { updateActionLoading(false) }
            .subscribeBy(onError = ::handleError, onComplete = { router.exitIgnoreDialogs() })
            .disposeOnCleared()
    }

    /**
     * The result is cast to AppointmentConfirmationTimeState, so the screen must return that type,
     * or the cast throws. The returned state is stored and a reload starts. The signature check
     * reads the state from the previous load, because the reload has not finished yet, so a
     * pending signature opens its screen right after time confirmation.
     */
    private fun showConfirmationTime() {
        router.setResultListener(CONFIRMATION_TIME_RESULT_KEY) { appointmentConfirmationTimeState ->
            state = state.copy(confirmationTimeState = appointmentConfirmationTimeState as AppointmentConfirmationTimeState)
            onRefresh()
            if (state.confirmationSignatureState.isVisible) showConfirmationSignature()
        }.disposeOnCleared()
        router.navigateTo(
            screen = AppointmentsScreen.ConfirmationTimeScreen(
                resultKey = CONFIRMATION_TIME_RESULT_KEY,
                state = state.confirmationTimeState
            )
        )
    }

    /**
     * The screen receives the current signature state. Its result must be an
     * AppointmentConfirmationSignatureState, which is stored before a reload refreshes the status
     * and the remaining signatures.
     */
    private fun showConfirmationSignature() {
        router.setResultListener(CONFIRMATION_SIGNATURE_RESULT_KEY) { appointmentConfirmationSignatureState ->
            state = state.copy(confirmationSignatureState = appointmentConfirmationSignatureState as AppointmentConfirmationSignatureState)
            onRefresh()
        }.disposeOnCleared()
        router.navigateTo(
            screen = AppointmentsScreen.ConfirmationSignatureScreen(
                resultKey = CONFIRMATION_SIGNATURE_RESULT_KEY,
                state = state.confirmationSignatureState
            )
        )
    }
}
