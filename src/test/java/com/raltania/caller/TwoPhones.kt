package com.raltania.caller

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.CallSetupDto
import com.raltania.calllog.di.CallLogDependencyComponent
import com.raltania.calllog.domain.dto.AccountRating
import com.raltania.calllog.domain.dto.CallData
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CallType
import com.raltania.main.presentation.views.MainActivity
import com.raltania.runUntil
import com.raltania.signIn
import com.raltania.startProviders
import com.twilio.video.Participant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * One phone of the two-phone video call (scripts/two-phones.sh runs InterpreterPhone and ClientPhone as two
 * processes against one stub server). Besides the person's taps it does the host's part, as Launch.kt does:
 * it starts each service and then each activity that the app asks for, pauses the screen underneath and
 * resumes it when the one over it finishes.
 */
@RunWith(RobolectricTestRunner::class)
abstract class Phone {
    internal val caller get() = CallerDependencyComponent.getCallerDependenciesProvider()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val screens = ArrayDeque<ActivityController<out Activity>>()
    private val activity get() = screens.last().get()

    /** Signs in on the main screen, with what a person grants the app. */
    protected fun start(email: String, password: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        signIn(email, password)
        open(MainActivity.createIntent(app))
    }

    private fun open(intent: Intent) {
        startProviders()
        screens.lastOrNull()?.pause()
        screens.addLast(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup())
    }

    /** Lets the phone run until [done]; fails the check, naming [what] it waited for, after [seconds]. */
    protected fun await(what: String, seconds: Long = 30, done: () -> Boolean) =
        check(runUntil(seconds) { follow(); done() }) { "$what: not seen" }

    private fun follow() {
        shadowOf(app).nextStartedService?.let { intent ->
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
        shadowOf(app).nextStartedActivity?.let(::open)
        if (activity.isFinishing && screens.size > 1) {
            screens.removeLast().pause().stop().destroy()
            screens.last().resume()
        }
    }

    /** The view [id] shown on the screen or in a dialog over it, the dialog first. */
    protected fun view(id: Int): View? {
        fun dialogs(fragments: FragmentManager): List<DialogFragment> =
            fragments.fragments.flatMap { listOfNotNull(it as? DialogFragment) + dialogs(it.childFragmentManager) }
        val roots = dialogs((activity as FragmentActivity).supportFragmentManager).mapNotNull { it.dialog?.window?.decorView } + activity.window.decorView
        return roots.firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }
    }

    protected fun tap(id: Int) {
        await("view $id") { view(id) != null }
        view(id)!!.performClick()
    }

    protected fun isOn(id: Int) = view(id)!!.isSelected

    /** The one other side of the call, as this phone's call screens have it. */
    protected abstract val other: Participant?

    /** Turns this side's microphone or camera off, as its own button shows. */
    protected fun turnOff(button: Int) {
        tap(button)
        await("own track off") { !isOn(button) }
    }

    protected fun awaitOtherSound(on: Boolean) = await("the other side's sound on: $on") { other?.audioTracks?.firstOrNull()?.isTrackEnabled == on }

    /** The other side's video, shown big, or its privacy view. */
    protected fun awaitOtherVideo(on: Boolean) = await("the other side's video on: $on") {
        view(if (on) R.id.mainVideoView else R.id.privacyModeView) != null
    }

    /** Rates the call on the dialog that follows it; the call log then holds this side's rating. */
    protected fun rate(ratingOf: (CallData) -> AccountRating) {
        await("the rate dialog", 60) { view(R.id.rateLoadingButton) != null }
        val duration = (view(R.id.durationTextView) as TextView).text.toString()
        assertTrue(duration, duration.matches(Regex("Duration: \\d\\d:\\d\\d:\\d\\d")))
        (view(R.id.callQualityRatingBar) as RatingBar).rating = 4f
        (view(R.id.participantRatingBar) as RatingBar).rating = 5f
        tap(R.id.rateLoadingButton)
        await("the rating sent") { view(R.id.rateLoadingButton) == null }
        var rating: AccountRating? = null
        CallLogDependencyComponent.getCallLogDependenciesProvider().provideCallLogInteractor().loadInitial()
            .subscribe({ rating = ratingOf(it.items.first()) }, { throw it })
        await("the rating in the call log") { rating != null }
        assertEquals(listOf(4.0, 5.0), listOf(rating!!.callQuality, rating!!.peerRate))
    }
}

/** interpreter2 goes online, picks the client's video call, mutes and stops the camera, then ends the call and rates it. */
class InterpreterPhone : Phone() {
    override val other get() = caller.videoInterpreterCallerInteractor.getRemoteParticipants().firstOrNull()

    @Test
    fun takesAVideoCall() {
        start("interpreter2@example.com", "interp123")
        var online = false
        CoreDependencyComponent.coreDependenciesProvider.onlineStatusInteractor.changeOnlineStatus().subscribe({ online = it.isOnline }, { throw it })
        await("online") { online }
        await("the incoming call", 90) { view(R.id.answerTextView) != null }
        tap(R.id.answerTextView)
        // a person looks at the privacy countdown for a few seconds before being ready
        await("the privacy countdown") { ((view(R.id.progressBar) as? ProgressBar)?.progress ?: 0) >= 3 }
        tap(R.id.progressFrameLayout)
        await("the video call with both tracks on") { view(R.id.micImageButton) != null && isOn(R.id.micImageButton) && isOn(R.id.incognitoImageButton) }
        awaitOtherVideo(on = true)
        awaitOtherSound(on = true)
        turnOff(R.id.micImageButton)
        awaitOtherSound(on = false)
        turnOff(R.id.incognitoImageButton)
        awaitOtherVideo(on = false)
        tap(R.id.endCallImageButton)
        tap(android.R.id.button1)
        rate { it.interpreterRating }
    }
}

/** client2 calls for video, sees the interpreter, who mutes and stops the camera, does the same and rates the call. */
class ClientPhone : Phone() {
    override val other get() = caller.videoClientCallerInteractor.getRemoteParticipants().firstOrNull()

    @Test
    fun makesAVideoCall() {
        start("client2@example.com", "client123")
        await("the client hub") { caller.clientCallHub.callHubEvent is CallHubEvent.ConnectedWithNoCall }
        val company = CoreDependencyComponent.coreDependenciesProvider.profileRepository.getProfile().membership.companyAccountId
        var placed = false
        caller.dialInteractor.startCall(CallSetupDto(CallType.OUTGOING_VIDEO_CALL, company, isRedial = false, isScheduled = false,
            isVideo = true, languageFromId = 1, languageToId = 2, serviceTypeId = 2)).subscribe({ placed = true }, { throw it })
        await("the call placed") { placed }
        await("the video call with the interpreter", 120) { view(R.id.micImageButton) != null }
        awaitOtherVideo(on = true)
        awaitOtherSound(on = false)
        turnOff(R.id.micImageButton)
        awaitOtherVideo(on = false)
        turnOff(R.id.incognitoImageButton)
        rate { it.clientRating }
    }
}
