/*
 * Runs one outgoing client call as a foreground service. The companion's startService passes a
 * call id and call type, and onStartCommand then builds the activity intent, posts the foreground
 * notification, connects the client if needed and starts the audio or video interactor's flow.
 * Call hub events and Twilio events then update the notification, start or cancel a timeout timer,
 * or stop the service. Stream subscriptions live in compositeDisposable, and timeout timers live
 * in timeoutCompositeDisposable so they can be cancelled alone. onDestroy cancels the notification
 * and clears both.
 */
package com.raltania.caller.domain.services

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.os.Parcelable

import androidx.core.app.TaskStackBuilder

import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.data.twilio.TwilioServiceEvent
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.CallStatus
import com.raltania.caller.domain.interactors.ClientCallerInteractor
import com.raltania.caller.presentation.notifications.CallNotificationInfo
import com.raltania.caller.presentation.views.caller.ClientCallMainActivity
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.isServiceRunning
import com.raltania.core.presentation.notifications.NotificationInfo
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy

import java.util.concurrent.TimeUnit

import timber.log.Timber

internal class ClientCallService : Service(), ServiceCallIntentProvider {

    private val logTag = "ClientCallService"

    private val binder = ClientCallServiceBinder(this)
    /**
     * Set in onStartCommand. getPendingIntent returns null while this is null, and the binder
     * delegates to this property, so bound clients read its current value.
     */
    override var serviceCallIntent: Intent? = null
    private val callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()
    private val callStatusInteractor = callerDependenciesProvider.callStatusInteractor
    private val notificationHandler = callerDependenciesProvider.notificationHandler
    private val connectionInteractor = callerDependenciesProvider.connectionInteractor
    /**
     * Assigned only in setupClientCallerInteractor. Any access before onStartCommand runs,
     * including from the timeout lambda, throws UninitializedPropertyAccessException.
     */
    private lateinit var clientCallerInteractor: ClientCallerInteractor

    private val compositeDisposable = CompositeDisposable()
    /**
     * Kept apart from compositeDisposable so accept and start events can cancel pending timeouts
     * without dropping the event subscriptions.
     */
    private val timeoutCompositeDisposable = CompositeDisposable()

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.d("[$logTag] onStartCommand")
        // A missing extra yields call id 0.
        val callId = intent.getLongExtra(EXTRA_CALL_ID, 0)
        // Throws IllegalArgumentException when the intent carries no call type.
        val callType = requireNotNull(intent.getParcelableExtra<CallType>(EXTRA_CALL_TYPE))

        // Must run before startAsForeground, because getPendingIntent reads this intent for the
        // notification's tap action.
        serviceCallIntent = ClientCallMainActivity.createIntent(this, callType)
        // The service was started with startForegroundService on Android O and later, so
        // startForeground has to be called promptly here.
        startAsForeground()
        connectionInteractor.connectClientIfNeeded()
        setupClientCallerInteractor(callId, callType)

        // The system does not recreate the service after killing it, which also means
        // onStartCommand never receives a null intent.
        return Service.START_NOT_STICKY
    }

    private fun startAsForeground() {
        val notificationInfo = CallNotificationInfo(title = getString(R.string.searching_for_an_interpreter_three_dots))
        val notification = notificationHandler.createNotification(
            "call",
            notificationInfo,
            getPendingIntent()
        )
        startForeground(notificationInfo.id, notification)
    }

    private fun getPendingIntent(): PendingIntent? {
        return serviceCallIntent?.let {
            // Builds the activity's parent back stack. Request code 0 with FLAG_UPDATE_CURRENT
            // means later calls reuse the same PendingIntent and replace its extras.
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(it)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun setupClientCallerInteractor(callId: Long, callType: CallType) {
        // Any other call type throws out of onStartCommand.
        clientCallerInteractor = when (callType) {
            CallType.OUTGOING_AUDIO_CALL -> callerDependenciesProvider.audioClientCallerInteractor
            CallType.OUTGOING_VIDEO_CALL -> callerDependenciesProvider.videoClientCallerInteractor
            else -> throw IllegalStateException("Incorrect callType")
        }
        // Errors from the flow stop the service, and its completion is ignored.
        clientCallerInteractor.startFlow(callId)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(
                onError = ::handleCallError
            )
            .addTo(compositeDisposable)

        // The interactor's current event is handled once before the stream subscription, so a
        // state it already reached still drives the timer or notification.
        handleCallHubEvents(clientCallerInteractor.callHubEvent)
        subscribeToCallHubEvents()
        subscribeToTwilioServiceEvents()
    }

    private fun handleCallError(throwable: Throwable) {
        Timber.e(throwable, "[$logTag] handleCallError ${throwable.message}")
        stopSelf()
    }

    private fun subscribeToCallHubEvents() {
        clientCallerInteractor.callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::handleCallError,
                onNext = ::handleCallHubEvents
            )
            .addTo(compositeDisposable)
    }

    private fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        // CallCreated starts the timeout, and accept or start update the notification. End, redial
        // refusal and a connection with no call stop the service. Any event not listed is ignored.
        when (callHubEvent) {
            is CallHubEvent.CallCreated -> handleCallCreated(callHubEvent)
            is CallHubEvent.CallAccepted -> handleCallAccepted()
            is CallHubEvent.CallStartedWithProfile -> handleCallStarted()
            is CallHubEvent.CallEnded,
            is CallHubEvent.CallRedialRefused,
            is CallHubEvent.ConnectedWithNoCall -> handleCallEnded()
            is CallHubEvent.Error -> handleCallError(callHubEvent.throwable)
            else -> {}
        }
    }

    private fun handleCallCreated(callCreated: CallHubEvent.CallCreated) {
        startTimeoutTimer(callCreated.accountUniqueId, callCreated.timeout)
    }

    private fun startTimeoutTimer(accountUniqueId: String, timeoutSeconds: Long) {
        // For example, with timeout 30, outgoingCallTimeoutReached runs after 30 seconds. When it
        // completes, the statuses are sent and the service stops. Each CallCreated adds its own
        // timer.
        val expiremendTimeout = Single.timer(timeoutSeconds, TimeUnit.SECONDS)
            .flatMapCompletable { clientCallerInteractor.outgoingCallTimeoutReached() }

        expiremendTimeout
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = ::handleCallError) {
                // Ended is sent before TimeoutReached, which carries the account id.
                callStatusInteractor.sendCallStatus(CallStatus.Ended)
                callStatusInteractor.sendCallStatus(CallStatus.TimeoutReached(accountUniqueId))
                handleCallEnded()
            }
            .addTo(timeoutCompositeDisposable)
    }

    private fun handleCallEnded() {
        Timber.d("[$logTag] handleCallEnded")
        stopSelf()
    }

    private fun handleCallAccepted() {
        // Disposes every pending timeout timer, so a call accepted before expiry never reports a
        // timeout.
        timeoutCompositeDisposable.clear()
        val notificationInfo = CallNotificationInfo(title = getString(R.string.interpreter_found))
        updateNotification(notificationInfo)
    }

    private fun updateNotification(notificationInfo: NotificationInfo) {
        notificationHandler.updateNotification(
            "call",
            notificationInfo,
            getPendingIntent()
        )
    }

    private fun handleCallStarted() {
        timeoutCompositeDisposable.clear()
        val notificationInfo = CallNotificationInfo(title = getString(R.string.call_in_progress))
        updateNotification(notificationInfo)
    }

    private fun subscribeToTwilioServiceEvents() {
        clientCallerInteractor.twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::handleCallError,
                onNext = ::handleTwilioServiceEvent
            )
            .addTo(compositeDisposable)
    }

    private fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        // Only Twilio errors that map to a non-null business error stop the service. All other
        // Twilio events are ignored.
        if (twilioServiceEvent is TwilioServiceEvent.TwilioError) {
            twilioServiceEvent.toBusinessLogicError()?.let(::handleCallError)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onDestroy() {
        // Clears both containers so no stream or timer callback reaches this service after it is
        // destroyed.
        cancelNotification()
        compositeDisposable.clear()
        timeoutCompositeDisposable.clear()
        super.onDestroy()
    }

    private fun cancelNotification() {
        notificationHandler.cancelNotification(101)
    }

    /**
     * Delegates ServiceCallIntentProvider to the service, so serviceCallIntent reads through to
     * the service's own property.
     */
    class ClientCallServiceBinder(serviceCallIntentProvider: ServiceCallIntentProvider) : Binder(),
        ServiceCallIntentProvider by serviceCallIntentProvider

    companion object {
        private const val EXTRA_CALL_ID = "call_id"
        private const val EXTRA_CALL_TYPE = "call_type"

        fun startService(context: Context, callId: Long, callType: CallType) {
            // Does nothing when the service is already running, so a second call with another id
            // or type is dropped.
            if (!context.isServiceRunning(ClientCallService::class)) {
                val intent = Intent(context, ClientCallService::class.java)
                    .putExtra(EXTRA_CALL_ID, callId)
                    .putExtra(EXTRA_CALL_TYPE, callType as Parcelable)

                // On Android O and later, a background start must go through
                // startForegroundService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent)
                } else {
                    context.startService(intent)
                }
            }
        }
    }
}
