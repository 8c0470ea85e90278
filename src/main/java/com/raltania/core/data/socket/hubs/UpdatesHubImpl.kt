/*
 * Turns messages from a SignalR updates hub into UpdatesHubEvent values on one shared RxJava
 * PublishSubject, which callers read through updatesObservable. On each connection, onConnected
 * joins the account group and registers handlers for sign-out, profile, data-type and call-rating
 * messages for every profile type. It also registers note and online-status handlers when the
 * stored profile type is INTERPRETER. Handlers map payloads through the mappers and save updated
 * profiles in the repository before emitting. Every invocation and handler registration is passed
 * to the base class's disposeOnDisconnected, and onlineStatus, set only by server messages,
 * decides which method changeOnlineStatus sends.
 */
package com.raltania.core.data.socket.hubs

import com.raltania.core.data.api.dto.entities.CallRatedEntity
import com.raltania.core.data.api.dto.entities.NoteEntity
import com.raltania.core.data.api.dto.responses.ProfileResponse
import com.raltania.core.data.api.mappers.CoreResponseMapper
import com.raltania.core.data.api.mappers.ProfileResponseMapper
import com.raltania.core.data.repositories.ProfileRepository
import com.raltania.core.domain.dto.ClientDataType
import com.raltania.core.domain.dto.OnlineStatus
import com.raltania.core.domain.dto.ProfileType
import com.raltania.core.domain.lifecycle.AppStateProvider
import com.google.gson.Gson
import com.microsoft.signalr.HubConnection

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

import timber.log.Timber

class UpdatesHubImpl(
    appStateProvider: AppStateProvider,
    private val hubFactory: HubFactory,
    private val profileRepository: ProfileRepository,
    private val coreResponseMapper: CoreResponseMapper,
    private val profileResponseMapper: ProfileResponseMapper,
    private val gson: Gson,
) : AbsHub(appStateProvider), UpdatesHub {

    /**
     * Hub method names. GO_ONLINE/GO_OFFLINE are sent to the server, while
     * WENT_ONLINE/WENT_OFFLINE are received from it, and each pair differs only in the case of its
     * first letter.
     */
    private companion object {
        const val JOIN_ACCOUNT_GROUP_MESSAGE = "JoinAccountGroup"

        const val SIGN_OUT_MESSAGE = "signOut"

        const val UPDATE_PROFILE_MESSAGE = "updateProfile"

        const val UPDATE_DATA_MESSAGE = "updateData"

        const val CALL_RATED = "callRated"

        const val GO_OFFLINE = "GoOffline"

        const val GO_ONLINE = "GoOnline"

        const val WENT_OFFLINE = "goOffline"

        const val WENT_ONLINE = "goOnline"

        const val NEW_NOTE_CREATED_MESSAGE = "newNoteCreated"
    }

    /**
     * Starts OFFLINE and changes only when goOnline or a real goOffline arrives, never when
     * changeOnlineStatus completes.
     */
    override var onlineStatus: OnlineStatus = OnlineStatus.OFFLINE
        private set

    /**
     * A PublishSubject replays nothing, so a subscriber misses any event emitted before it
     * subscribed.
     */
    private val updatesHubEventSubject = PublishSubject.create<UpdatesHubEvent>()
    override val updatesObservable: Observable<UpdatesHubEvent>
        get() = updatesHubEventSubject.hide()

    /**
     * Unlike updatesObservable, this exposes the subject itself, so holders can also push events
     * into it.
     */
    override val updatesSubject: PublishSubject<UpdatesHubEvent>
        get() = updatesHubEventSubject

    override val logTag = "UpdatesHub"

    override fun createHubConnection(): HubConnection {
        return hubFactory.createUpdatesHubConnection()
    }

    override fun onConnected(hubConnection: HubConnection) {
        super.onConnected(hubConnection)

        // The profile type is read once per connection and captured by the profile handler, so a
        // type change is only seen after the next onConnected.
        val profileType = profileRepository.profileType
        onConnectedCommon(hubConnection, profileType)
        when (profileType) {
            ProfileType.CLIENT -> onConnectedClient()
            ProfileType.INTERPRETER -> onConnectedInterpreter(hubConnection)
        }
    }

    private fun onConnectedCommon(hubConnection: HubConnection, profileType: ProfileType) {
        sendJoinAccountGroup(hubConnection)
        subscribeToSignOut(hubConnection)
        subscribeToUpdateProfile(hubConnection, profileType)
        subscribeToClientDataUpdate(hubConnection)
        subscribeToCallRated(hubConnection)
    }

    private fun sendJoinAccountGroup(hubConnection: HubConnection) {
        // Failure of the join call is only logged. The connection and the other handlers stay in
        // place.
        val disposable = hubConnection.invokeSafe(JOIN_ACCOUNT_GROUP_MESSAGE)
            .doOnSubscribe { Timber.d("[$logTag] Invoke ($JOIN_ACCOUNT_GROUP_MESSAGE)") }
            .subscribe(
                { Timber.d("[$logTag] Success Invoke ($JOIN_ACCOUNT_GROUP_MESSAGE)") },
                { error -> Timber.e("[$logTag] Error Invoke ($JOIN_ACCOUNT_GROUP_MESSAGE) - $error") },
            )
        disposeOnDisconnected(disposable)
    }

    private fun subscribeToSignOut(hubConnection: HubConnection) {
        val subscription = hubConnection.on(SIGN_OUT_MESSAGE) {
            Timber.d("[$logTag] On ($SIGN_OUT_MESSAGE)")
            updatesHubEventSubject.onNext(UpdatesHubEvent.SignOut)
        }
        disposeOnDisconnected(subscription)
    }

    private fun subscribeToUpdateProfile(hubConnection: HubConnection, profileType: ProfileType) {
        val subscription = hubConnection.on(UPDATE_PROFILE_MESSAGE, { profileResponse: ProfileResponse ->
            Timber.d("[$logTag] On ($UPDATE_PROFILE_MESSAGE, ${gson.toJson(profileResponse)})")
            // The repository's current membership is re-read for each message. The profile is
            // saved before the event is emitted, so subscribers that read the repository see the
            // new profile.
            val hubEvent = when (profileType) {
                ProfileType.CLIENT -> {
                    val membership = profileRepository.getMembership()
                    profileResponseMapper.mapProfileResponseToClient(profileResponse, membership).also {
                        profileRepository.saveClientProfile(it)
                    }.let { UpdatesHubEvent.ClientProfileUpdated(it) }
                }
                ProfileType.INTERPRETER -> {
                    val membership = profileRepository.getMembership()
                    profileResponseMapper.mapProfileResponseToInterpreter(profileResponse, membership).also {
                        profileRepository.saveInterpreterProfile(it)
                    }.let { UpdatesHubEvent.InterpreterProfileUpdated(it) }
                }
            }
            updatesHubEventSubject.onNext(hubEvent)
        }, ProfileResponse::class.java)
        disposeOnDisconnected(subscription)
    }

    private fun subscribeToClientDataUpdate(hubConnection: HubConnection) {
        val subscription = hubConnection.on(UPDATE_DATA_MESSAGE, { dataTypeCode: String ->
            Timber.d("[$logTag] On ($UPDATE_DATA_MESSAGE, $dataTypeCode)")
            // Only the four known types emit an event. NONE is dropped silently.
            when (ClientDataType.getClientDataType(dataTypeCode)) {
                ClientDataType.SCHEDULED_CALL_QUANTITY -> updatesHubEventSubject.onNext(UpdatesHubEvent.ScheduledCallQuantity)
                ClientDataType.SCHEDULED_CALL_PARTICIPATION -> updatesHubEventSubject.onNext(UpdatesHubEvent.ScheduledCallParticipation)
                ClientDataType.CAN_JOIN_TO_SCHEDULED_CALL -> updatesHubEventSubject.onNext(UpdatesHubEvent.CanJoinToScheduledCall)
                ClientDataType.PROFILE -> updatesHubEventSubject.onNext(UpdatesHubEvent.ProfileUpdated)
                ClientDataType.NONE -> {
                }
            }
        }, String::class.java)
        disposeOnDisconnected(subscription)
    }

    private fun subscribeToCallRated(hubConnection: HubConnection) {
        val subscription = hubConnection.on(CALL_RATED, { callRatedEntity: CallRatedEntity ->
            Timber.d("[$logTag] On ($CALL_RATED, ${gson.toJson(callRatedEntity)})")
            // The entity is mapped on the hub's callback thread, and the event is emitted on that
            // same thread.
            val callRated = coreResponseMapper.mapCallRated(callRatedEntity)
            updatesHubEventSubject.onNext(UpdatesHubEvent.CallRated(callRated))
        }, CallRatedEntity::class.java)
        disposeOnDisconnected(subscription)
    }

    private fun onConnectedClient() {
    }

    private fun onConnectedInterpreter(hubConnection: HubConnection) {
        // These handlers exist only for interpreter profiles, so a client connection never changes
        // onlineStatus.
        subscribeToNewNoteCreated(hubConnection)
        subscribeToOnlineStatusChanges(hubConnection)
    }

    private fun subscribeToNewNoteCreated(hubConnection: HubConnection) {
        val subscription = hubConnection.on(NEW_NOTE_CREATED_MESSAGE, { noteEntity: NoteEntity ->
            Timber.d("[$logTag] On ($NEW_NOTE_CREATED_MESSAGE, ${gson.toJson(noteEntity)})")
            val note = coreResponseMapper.mapNote(noteEntity)
            updatesHubEventSubject.onNext(UpdatesHubEvent.NewNoteCreated(note))
        }, NoteEntity::class.java)
        disposeOnDisconnected(subscription)
    }

    private fun subscribeToOnlineStatusChanges(hubConnection: HubConnection) {
        // goOnline carries no payload and always sets ONLINE, even if the status is already
        // ONLINE.
        val subscription1 = hubConnection.on(WENT_ONLINE) {
            Timber.d("[$logTag] On ($WENT_ONLINE)")
            onlineStatus = OnlineStatus.ONLINE
            updatesHubEventSubject.onNext(UpdatesHubEvent.WentOnline)
        }
        disposeOnDisconnected(subscription1)

        // The server only reports a real offline transition when keepConnected is false
        val subscription2 = hubConnection.on(WENT_OFFLINE, { keepConnected: java.lang.Boolean ->
            Timber.d("[$logTag] On ($WENT_OFFLINE, $keepConnected)")
            // Example: goOffline(true) leaves onlineStatus as it was and emits nothing.
            // goOffline(false) sets OFFLINE and emits WentOffline.
            if (!keepConnected.booleanValue()) {
                onlineStatus = OnlineStatus.OFFLINE
                updatesHubEventSubject.onNext(UpdatesHubEvent.WentOffline)
            }
        }, java.lang.Boolean::class.java)
        disposeOnDisconnected(subscription2)
    }

    override fun changeOnlineStatus(): Completable {
        // The method is chosen when changeOnlineStatus is called, not on subscription. Example:
        // with status ONLINE it sends GoOffline, and the status flips only once the server answers
        // with goOffline(false). Two calls made before that reply both send the same method.
        val method = if (onlineStatus.isOnline) GO_OFFLINE else GO_ONLINE
        // The errors are logged and still passed on to the subscriber, unlike the join call, which
        // swallows its errors.
        return currentHubConnection.sendSafe(method)
            .doOnSubscribe { Timber.d("[$logTag] Send ($method)") }
            .doOnComplete { Timber.d("[$logTag] Success Send ($method)") }
            .doOnError { error -> Timber.e("[$logTag] Error Send ($method) - $error") }
    }
}
