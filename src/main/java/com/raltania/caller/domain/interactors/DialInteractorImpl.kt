/*
 * Tracks call state for the signed-in profile and starts calls. On authorization it subscribes, by
 * profile type, to call-status and hub streams, and stores the latest error, timeout flag or
 * account id in fields. Each matching getter returns its stored value once and then resets it.
 * Starting a call raises a starting flag that is published to observers, and the next hub event
 * clears it. The pre-call check fetches the company's form and either starts the call directly or
 * opens a form screen. onUnauthorized drops every subscription, so onAuthorized must run again
 * before new values are stored.
 */
package com.raltania.caller.domain.interactors

import com.raltania.caller.R
import com.raltania.caller.data.repositories.CallerRepository
import com.raltania.caller.data.socket.hubs.ClientCallHub
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.navigation.CallerScreen
import com.raltania.core.data.log
import com.raltania.core.data.providers.ResourceProvider
import com.raltania.core.data.repositories.CompanyAccountRepository
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.Language
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.dto.ServiceType
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.navigation.RaltaniaRouter
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject

class DialInteractorImpl(
    private val clientCallHub: ClientCallHub,
    private val callStatusInteractor: CallStatusInteractor,
    private val callerRepository: CallerRepository,
    private val companyAccountRepository: CompanyAccountRepository,
    private val resourceProvider: ResourceProvider,
    private val router: RaltaniaRouter,
) : DialInteractor {

    override val isStartingCallObservable: Observable<Boolean>
        get() = isStartingCallSubject.hide()

    /**
     * The setter ignores equal values, so isStartingCallObservable emits only real changes; being
     * a PublishSubject, it gives late subscribers nothing, so they should read isStartingCall for
     * the current value.
     */
    override var isStartingCall: Boolean = false
        private set(value) {
            if (field == value) {
                return
            }
            field = value
            isStartingCallSubject.onNext(value)
        }

    private val isStartingCallSubject = PublishSubject.create<Boolean>()

    private val compositeDisposable = CompositeDisposable()

    private var callError: Throwable? = null
    private var isCallTimeoutReached: Boolean = false

    private var callLostAccountUniqueId: String? = null
    private var callTakenByOtherAccountUniqueId: String? = null

    /**
     * Each call adds new subscriptions to compositeDisposable, and only onUnauthorized removes
     * them.
     */
    override fun onAuthorized(profileType: ProfileType) {
        // Other profile types subscribe to nothing, so every stored value keeps its default.
        when (profileType) {
            ProfileType.CLIENT -> {
                subscribeToCallError()
                subscribeToCallTimeoutReached()
                subscribeToCallHubEvent()
            }
            ProfileType.INTERPRETER -> {
                subscribeToCallLost()
                subscribeToCallTakenByOther()
            }
            else -> {
                //no op
            }
        }
    }

    private fun subscribeToCallError() {
        callStatusInteractor.getCallErrorObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { callError = it },
                onError = { log(it) },
            )
            .addTo(compositeDisposable)
    }

    private fun subscribeToCallTimeoutReached() {
        callStatusInteractor.getCallTimeoutReachedObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { isCallTimeoutReached = true },
                onError = { log(it) },
            )
            .addTo(compositeDisposable)
    }

    /**
     * Any hub event, whatever its content, ends the starting state that startCall set.
     */
    private fun subscribeToCallHubEvent() {
        clientCallHub.getCallHubEventObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { isStartingCall = false },
                onError = { log(it) },
            )
            .addTo(compositeDisposable)
    }

    private fun subscribeToCallLost() {
        callStatusInteractor.getCallLostObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { callLostAccountUniqueId = it },
                onError = { log(it) },
            )
            .addTo(compositeDisposable)
    }

    private fun subscribeToCallTakenByOther() {
        callStatusInteractor.getCallTakenByOtherObservable()
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onNext = { callTakenByOtherAccountUniqueId = it },
                onError = { log(it) },
            )
            .addTo(compositeDisposable)
    }

    override fun getCallFormValidationErrors(
        originalLanguage: Language?,
        interpretingLanguage: Language?,
        serviceType: ServiceType?,
        communicationType: CommunicationType?,
    ): String? {
        // Checks run in order and only the first failing message is returned; for example, equal
        // languages with a null service type yield the service-type message, because that check
        // precedes the equality check. A null result means the form is valid.
        return when {
            originalLanguage == null || interpretingLanguage == null ->
                resourceProvider.getString(R.string.language_is_required)
            serviceType == null ->
                resourceProvider.getString(R.string.service_type_is_required)
            originalLanguage == interpretingLanguage ->
                resourceProvider.getString(R.string.interpretation_language_should_differ_from_original)
            communicationType == null ->
                resourceProvider.getString(R.string.communication_type_is_required)
            // Both languages must be allowed for the chosen communication type, which is non-null
            // here because its null check comes first.
            !companyAccountRepository.getLanguages(communicationType).containsAll(listOf(originalLanguage, interpretingLanguage))
            -> {
                resourceProvider.getString(R.string.selected_language_is_restricted_for_your_account)
            }
            !companyAccountRepository.serviceTypes.contains(serviceType) -> {
                resourceProvider.getString(R.string.selected_service_type_is_restricted_for_your_account)
            }
            else -> null
        }
    }

    /**
     * Read-and-clear: the error is handed out once, so a second call returns null until a new
     * error arrives.
     */
    override fun getCallError(): Throwable? {
        val callError = callError
        this.callError = null
        return callError
    }

    override fun isCallTimeoutReached(): Boolean {
        val isCallTimeoutReached = isCallTimeoutReached
        this.isCallTimeoutReached = false
        return isCallTimeoutReached
    }

    override fun getCallLostAccountUniqueId(): String? {
        val callLostAccountUniqueId = callLostAccountUniqueId
        this.callLostAccountUniqueId = null
        return callLostAccountUniqueId
    }

    override fun getCallTakenByOtherAccountUniqueId(): String? {
        val callTakenByOtherAccountUniqueId = callTakenByOtherAccountUniqueId
        this.callTakenByOtherAccountUniqueId = null
        return callTakenByOtherAccountUniqueId
    }

    override fun startWithPreCallCheck(preCallDto: PreCallDto, onSuccessOrComplete: () -> Unit): Completable {
        return callerRepository.getPreCallForm(preCallDto.membership.companyAccountId)
            .observeOnMain()
            .defaultIfEmpty(CustomForm.createEmpty())
            .flatMapCompletable { customForm ->
                if (customForm.fields.isEmpty()) {
                    // With no custom fields, the call starts at once and onSuccessOrComplete runs
                    // only after startCall completes; an error from startCall skips the callback.
                    startCall(preCallDto.toCallSetupDto())
                        .subscribeOnMain()
                        .andThen(Completable.fromCallable { onSuccessOrComplete() }.subscribeOnMain())
                } else {
                    // Otherwise the callback runs first, then the pre-call screen opens with the
                    // fetched form attached, and the call does not start here.
                    Completable.fromCallable {
                        onSuccessOrComplete()
                        router.navigateTo(CallerScreen.PreCallScreen(preCallDto.copy(customForm = customForm)))
                    }
                }
            }
    }

    override fun startCall(callSetupDto: CallSetupDto): Completable {
        // The flag is raised only when the hub start completes, not on error.
        return clientCallHub.startCall(callSetupDto)
            .doOnComplete { isStartingCall = true }
    }

    /**
     * clear() keeps the container reusable for the next onAuthorized; the stored values are not
     * reset here.
     */
    override fun onUnauthorized() {
        compositeDisposable.clear()
    }
}
