/*
 * Runs an incoming interpreter call as a foreground service. The static starter packs the call id,
 * call type and notification text into an intent. onStartCommand reads them back, posts the
 * foreground notification, connects, picks the audio or video interactor, and starts ringing and
 * vibration. The interactor's start flow, call hub events, delayed-refuse flag and Twilio events
 * all go into one CompositeDisposable and are handled on the main thread, where they silence
 * media, rewrite the notification or call stopSelf. onDestroy clears the subscriptions and cancels
 * the notification, and bound clients reach only the call-screen intent through the binder.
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
import com.raltania.caller.di.CallerDependenciesProvider
import com.raltania.caller.domain.interactors.ConnectionInteractor
import com.raltania.caller.domain.interactors.InterpreterCallerInteractor
import com.raltania.caller.domain.managers.CallStatusInteractor
import com.raltania.caller.presentation.notifications.CallNotificationInfo
import com.raltania.caller.presentation.views.caller.InterpreterCallMainActivity
import com.raltania.core.domain.dto.CallType
import com.raltania.core.presentation.isServiceRunning
import com.raltania.core.presentation.media.MediaManager
import com.raltania.core.presentation.notifications.NotificationHandler
import com.raltania.core.presentation.notifications.NotificationInfo
import com.raltania.core.presentation.vibration.VibrationManager
import com.raltania.core.rx.observeOnMain
import com.raltania.core.rx.subscribeOnIO
import com.raltania.core.rx.subscribeOnMain
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class InterpreterCallService : Service(), ServiceCallIntentProvider {
    private val logTag = InterpreterCallService::class.java.simpleName
    /**
     * Built with this service as its delegate, so a bound client reads serviceCallIntent from the
     * service itself and sees null until onStartCommand has set it.
     */
    private val binder = InterpreterCallServiceBinder(this)
    /**
     * Assigned only in setupInterpreterCallerInteractor, and the subscribe helpers read it, so
     * they must run after that assignment.
     */
    private lateinit var interpreterCallerInteractor: InterpreterCallerInteractor
    private val callerDependenciesProvider: CallerDependenciesProvider;
    private val callStatusInteractor: CallStatusInteractor;
    private val mediaManager: MediaManager
    private val notificationHandler: NotificationHandler;
    private val connectionInteractor: ConnectionInteractor;
    private val vibrationManager: VibrationManager
    private val compositeDisposable = CompositeDisposable()

    /**
     * Intent for the call screen, and also the source of the notification's PendingIntent.
     */
    override var serviceCallIntent: Intent? = null
        private set

    /**
     * Notification message from the start intent, which may be null; it is kept so the
     * CallIncoming update can show it again.
     */
    private var callInfoText: String? = null

    /**
     * Exposes only the serviceCallIntent property to bound clients, forwarding it to the provider
     * it was built with.
     */
    class InterpreterCallServiceBinder(serviceCallIntentProvider: ServiceCallIntentProvider) :
        Binder(), ServiceCallIntentProvider by serviceCallIntentProvider

    companion object {
        private const val EXTRA_CALL_ID = "call_id"
        private const val EXTRA_CALL_TYPE = "call_type"
        private const val EXTRA_NOTIFICATION_TITLE = "notification_title"
        private const val EXTRA_NOTIFICATION_MESSAGE = "notification_message"

        fun startService(
            context: Context,
            callId: Long,
            callType: CallType,
            notificationTitle: String,
            notificationMessage: String?
        ) {
            // A start request while the service is running is ignored, so the first call's extras
            // stay in effect.
            if (context.isServiceRunning(InterpreterCallService::class)) return
            val intent = Intent(context, InterpreterCallService::class.java)
                .putExtra(EXTRA_CALL_ID, callId)
                .putExtra(EXTRA_CALL_TYPE, callType as Parcelable)
                .putExtra(EXTRA_NOTIFICATION_TITLE, notificationTitle)
                .putExtra(EXTRA_NOTIFICATION_MESSAGE, notificationMessage)
            // From API 26 a service started this way must call startForeground soon after
            // starting, which startAsForeground does inside onStartCommand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    init {
        callerDependenciesProvider = CallerDependencyComponent.getCallerDependenciesProvider()
        callStatusInteractor = callerDependenciesProvider.callStatusInteractor
        mediaManager = callerDependenciesProvider.mediaManager
        notificationHandler = callerDependenciesProvider.notificationHandler
        connectionInteractor = callerDependenciesProvider.connectionInteractor
        vibrationManager = callerDependenciesProvider.vibrationManager
    }


    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        Timber.d("[${logTag}] onStartCommand")
        sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        // A missing call id reads as 0L, while a missing type or title fails at once through
        // requireNotNull.
        val callId = intent.getLongExtra(EXTRA_CALL_ID, 0L)
        val callType = requireNotNull(intent.getParcelableExtra<CallType>(EXTRA_CALL_TYPE))
        callInfoText = intent.getStringExtra(EXTRA_NOTIFICATION_MESSAGE)
        // Set before startAsForeground because getPendingIntent reads it; had it been null, the
        // notification would get no PendingIntent.
        serviceCallIntent = InterpreterCallMainActivity.createIntent(this, callType, callInfoText)
        val notificationTitle = requireNotNull(intent.getStringExtra(EXTRA_NOTIFICATION_TITLE))
        startAsForeground(notificationTitle, callInfoText)
        connectionInteractor.connectInterpreterIfNeeded(true)
        // Throws IllegalStateException for any type other than the two incoming ones, before
        // ringing and vibration start.
        setupInterpreterCallerInteractor(callId, callType)
        mediaManager.startCallRingtone()
        vibrationManager.startCallVibration()
        // With START_NOT_STICKY the system does not restart a killed service with a null intent,
        // which fits the non-null intent parameter.
        return START_NOT_STICKY
    }

    private fun startAsForeground(notificationTitle: String, notificationBody: String?) {
        val notificationInfo = CallNotificationInfo(
            title = notificationTitle,
            message = notificationBody
        )

        val notification = notificationHandler.createNotification(
            "call",
            notificationInfo,
            getPendingIntent()
        )
        // Promotes the service to the foreground using the id carried by the notification info.
        startForeground(notificationInfo.id, notification)
    }

    /**
     * Yields null when serviceCallIntent is unset; otherwise a tap opens the call screen above its
     * parent stack, and FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
     * request code 0.
     */
    private fun getPendingIntent() =
        serviceCallIntent?.let { intent ->
            TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    private fun setupInterpreterCallerInteractor(callId: Long, callType: CallType) {
        // Only INCOMING_AUDIO_CALL and INCOMING_VIDEO_CALL are accepted, each mapping to its own
        // provider interactor.
        interpreterCallerInteractor = when (callType) {
            CallType.INCOMING_AUDIO_CALL -> callerDependenciesProvider.audioInterpreterCallerInteractor
            CallType.INCOMING_VIDEO_CALL -> callerDependenciesProvider.videoInterpreterCallerInteractor
            else -> throw IllegalStateException("Incorrect callType")
        }

        // The flow runs on the IO scheduler and delivers to main; only errors are handled, sending
        // the service through handleCallError.
        interpreterCallerInteractor.startFlow(callId)
            .subscribeOnIO()
            .observeOnMain()
            .subscribeBy(onError = ::handleCallError)
            .addTo(compositeDisposable)
        // The interactor's current callHubEvent is routed synchronously, before the event stream
        // below is subscribed.
        handleCallHubEvents(interpreterCallerInteractor.callHubEvent)

        subscribeToCallHubEvents()

        subscribeToDelayedRefusedCall()

        subscribeToTwilioServiceEvents()
    }

    private fun handleCallError(throwable: Throwable) {
        Timber.e(throwable, "[${logTag}] handleCallError ${throwable.message}")
        mediaManager.stop()
        vibrationManager.stop()
        stopSelf()
    }

    private fun subscribeToCallHubEvents() {
        this.interpreterCallerInteractor.callHubEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleCallError, onNext = ::handleCallHubEvents)
            .addTo(compositeDisposable)
    }

    /**
     * CallEnded, CallRedialRefused and ConnectedWithNoCall all end the service the same way, and
     * any event type not listed is ignored.
     */
    private fun handleCallHubEvents(callHubEvent: CallHubEvent) {
        when (callHubEvent) {
            is CallHubEvent.CallIncoming -> {
                handleCallIncoming(callHubEvent)
            }

            is CallHubEvent.IncomingCallAcceptedOnAnotherDevice -> {
                handleCallAcceptedOnAnotherDevice(callHubEvent)
            }

            is CallHubEvent.CallAccepted -> {
                handleCallAccepted()
            }

            is CallHubEvent.CallStartedWithProfile -> {
                handleCallStarted()
            }

            is CallHubEvent.CallEnded,
            is CallHubEvent.CallRedialRefused,
            is CallHubEvent.ConnectedWithNoCall -> {
                handleCallEnded()
            }

            is CallHubEvent.Error -> {
                handleCallError(callHubEvent.throwable)
            }

            else -> {}
        }
    }

    private fun handleCallIncoming(callHubEvent: CallHubEvent.CallIncoming) {
        // Stores this call id in callStatusInteractor as the last handled notification call, then
        // retitles the notification.
        callStatusInteractor.setLastHandledNotificationCallId(callHubEvent.callId)
        // Reads the mutable property once into a local, so the same value goes into the
        // notification.
        val callInfoText = callInfoText
        val notificationInfo = CallNotificationInfo(
            title = getString(R.string.incoming_call_three_dots),
            message = callInfoText
        )
        updateNotification(notificationInfo)
    }

    private fun handleCallAcceptedOnAnotherDevice(callHubEvent: CallHubEvent.IncomingCallAcceptedOnAnotherDevice) {
        mediaManager.stop()
        vibrationManager.stop()
        callStatusInteractor.setLastHandledNotificationCallId(callHubEvent.callId)
        val notificationInfo = CallNotificationInfo(
            title = getString(R.string.connected_on_another_device_three_dots),
        )
        updateNotification(notificationInfo)
    }

    /**
     * Only silences ringing and vibration; the notification is left as it is.
     */
    private fun handleCallAccepted() {
        mediaManager.stop()
        vibrationManager.stop()
    }

    private fun updateNotification(notificationInfo: NotificationInfo) {
        notificationHandler.updateNotification(
            "call",
            notificationInfo,
            getPendingIntent()
        )
    }

    private fun handleCallStarted() {
        mediaManager.stop()
        vibrationManager.stop()
        val notificationInfo = CallNotificationInfo(
            title = getString(R.string.call_in_progress)
        )
        updateNotification(notificationInfo)
    }

    /**
     * stopSelf leads to onDestroy, which stops media again, cancels the notification and clears
     * the subscriptions.
     */
    private fun handleCallEnded() {
        Timber.d("[${logTag}] handleCallEnded")
        mediaManager.stop()
        vibrationManager.stop()
        stopSelf()
    }


    private fun subscribeToDelayedRefusedCall() {
        // Only true values pass the filter, so a false value never ends the call.
        this.interpreterCallerInteractor.getDelayedRefuseCallObservable()
            .filter { isDelayedRefuseCall -> isDelayedRefuseCall }
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(
                onError = ::handleCallError,
                onNext = { handleCallEnded() }
            )
            .addTo(compositeDisposable)
    }

    private fun subscribeToTwilioServiceEvents() {
        this.interpreterCallerInteractor.twilioServiceEventObservable
            .subscribeOnMain()
            .observeOnMain()
            .subscribeBy(onError = ::handleCallError, onNext = ::handleTwilioServiceEvent)
            .addTo(compositeDisposable)
    }

    private fun handleTwilioServiceEvent(twilioServiceEvent: TwilioServiceEvent) {
        // Events other than TwilioError are ignored, and an error that maps to null is dropped
        // too.
        if (twilioServiceEvent is TwilioServiceEvent.TwilioError) {
            val error = twilioServiceEvent.toBusinessLogicError()
            error?.let { handleCallError(it) }
        }
    }

    /**
     * Stops ringing and vibration even when no end event arrived, and clearing the disposables
     * keeps later emissions from reaching this destroyed service.
     */
    override fun onDestroy() {
        mediaManager.stop()
        vibrationManager.stop()
        cancelNotification()
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun cancelNotification() {
        notificationHandler.cancelNotification(101)
    }
}
