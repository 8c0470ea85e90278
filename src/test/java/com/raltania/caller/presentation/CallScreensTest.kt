/*
 * Robolectric screen tests for the caller flow: each signs a user in through a shared helper and
 * launches a call activity or the main one. It then opens a screen through the app's own router
 * and reads the view of the fragment shown. Screens are found by fragment tag across nested
 * fragment managers, and every check waits with runUntil, because views fill in after navigation
 * rather than at once. The last test drives the pre-call form and its multiple-choice picker with
 * taps, to check that each field keeps its own options.
 */
package com.raltania.caller.presentation

import android.app.KeyguardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.caller.R
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.caller.domain.dto.CallCompletedResult
import com.raltania.caller.domain.dto.GenderPreference
import com.raltania.caller.domain.dto.IncomingCallDto
import com.raltania.caller.domain.dto.ParticipantInfo
import com.raltania.caller.domain.dto.PreCallDto
import com.raltania.caller.navigation.CallerPublicScreen
import com.raltania.caller.navigation.CallerScreen
import com.raltania.caller.presentation.dto.CallInProgressDto
import com.raltania.caller.presentation.dto.CallStartInfo
import com.raltania.caller.presentation.dto.ParticipantFoundDto
import com.raltania.caller.presentation.views.caller.ClientCallMainActivity
import com.raltania.caller.presentation.views.caller.InterpreterCallMainActivity
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.domain.dto.CallType
import com.raltania.core.domain.dto.CommunicationType
import com.raltania.core.domain.dto.custom.CustomFieldOption
import com.raltania.core.domain.dto.custom.CustomForm
import com.raltania.core.domain.dto.custom.FieldType
import com.raltania.core.domain.dto.custom.ListMultipleCustomField
import com.raltania.await
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.runUntil
import com.raltania.signIn
import com.raltania.tap
import com.github.terrakok.cicerone.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class CallScreensTest {

    /**
     * Read through a getter so each use sees the provider the app holds at that moment, not one
     * captured when the test object was built.
     */
    private val core get() = CoreDependencyComponent.coreDependenciesProvider
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val ivan = ParticipantInfo("Northwind", null, "Ivan", "Ivan Interpreter", null, "Interpreter", 4.8, "Ivan Interpreter", "R-2002", 2)

    private val caller get() = CallerDependencyComponent.getCallerDependenciesProvider()

    /** Signs the client in; lets the client hub first tell that no call is live, which would close a call screen. */
    private fun clientCall(type: CallType): FragmentActivity {
        signIn("client@example.com", "client123")
        runUntil { caller.clientCallHub.callHubEvent is CallHubEvent.ConnectedWithNoCall }
        return launch(ClientCallMainActivity::class.java, ClientCallMainActivity.createIntent(context, type))
    }

    /** Opens [screen] through the app's router in [activity]; the view of the fragment it shows. */
    private fun show(activity: FragmentActivity, screen: Screen, key: String): View {
        // The router is shared across the app, so activity is used only to look for the result,
        // not to open it.
        core.router.navigateTo(screen)
        return shown(activity, key)
    }

    /** The view of the fragment shown under [key] in [activity], once it is there. */
    private fun shown(activity: FragmentActivity, key: String): View {
        var view: View? = null
        // The view is captured inside the wait because a fragment can be added before its view
        // exists; if the wait ends without one, view stays null and the !! throws.
        runUntil { activity.supportFragmentManager.find(key)?.view?.also { view = it } != null }
        return view!!
    }

    /** Dialogs open in the manager of the fragment on screen, so they are looked for in every nested manager. */
    private fun FragmentManager.find(key: String): Fragment? =
        findFragmentByTag(key) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.find(key) }

    /**
     * Reads the signed-in profile, so it is valid only after signIn has run.
     */
    private fun inProgress() = CallInProgressDto(true, ivan, "English", "Spanish", core.profileRepository.getProfile(), "Medical", Date())

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the text contains the expected part; on failure the message shows the text as it
     * was read before the wait.
     */
    private fun assertShows(view: View, id: Int, expected: String) =
        assertTrue(text(view, id), runUntil { text(view, id).contains(expected) })

    @Test
    fun clientCallOpensEmptyWithoutACall() {
        val activity = clientCall(CallType.OUTGOING_AUDIO_CALL)
        // Without a live call the activity stays up with its frame layout visible.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.frameLayout).visibility)
    }

    @Test
    fun searchingShowsTheLanguagesAndServiceType() {
        val activity = clientCall(CallType.OUTGOING_VIDEO_CALL)
        val view = show(activity, CallerScreen.CallSearchingScreen(CallType.OUTGOING_VIDEO_CALL,
            CallStartInfo("English", "Spanish", "Medical")), "callSearching")
        assertShows(view, R.id.languagesTextView, "Spanish")
        assertShows(view, R.id.serviceTypeTextView, "Medical")
    }

    @Test
    fun interpreterFoundShowsTheInterpreter() {
        val activity = clientCall(CallType.OUTGOING_AUDIO_CALL)
        val view = show(activity, CallerScreen.CallInterpreterFoundScreen(
            ParticipantFoundDto("English", "Spanish", ivan, "Medical")), "callInterpreterFound")
        assertShows(view, R.id.interpreterTextView, "Ivan")
    }

    @Test
    fun audioCallShowsTheCallControls() {
        val activity = clientCall(CallType.OUTGOING_AUDIO_CALL)
        val view = show(activity, CallerScreen.CallAudioScreen(inProgress(), CallType.OUTGOING_AUDIO_CALL), "callAudio")
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.endCallImageButton).visibility)
    }

    @Test
    fun rateCallShowsTheInterpreter() {
        val activity = clientCall(CallType.OUTGOING_AUDIO_CALL)
        val me = ParticipantInfo(null, null, "Clara", "Clara Client", null, "Client", null, null, null, 1)
        val view = show(activity, CallerScreen.CallRateScreen(CallCompletedResult("3000001", 1, me, "00:05:00", ivan,
            "English", "Spanish", "Medical")), "callRate")
        assertShows(view, R.id.participantNameTextView, "Ivan Interpreter")
    }

    @Test
    fun interpreterIncomingCallShowsTheLoadingScreenThenTheCall() {
        signIn("interpreter@example.com", "interp123")
        // The screen shows over the lock screen; Robolectric's keyguard takes no null callback when unlocked.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The message given to the intent is what the loading screen shows first, as checked
        // below.
        val activity = launch(InterpreterCallMainActivity::class.java,
            InterpreterCallMainActivity.createIntent(context, CallType.INCOMING_AUDIO_CALL, "Incoming call"))
        var loading: TextView? = null
        runUntil { activity.findViewById<TextView>(R.id.messageTextView)?.also { loading = it } != null }
        assertEquals("Incoming call", loading?.text.toString())

        val incoming = IncomingCallDto(ivan, CommunicationType.AUDIO, "English", "Spanish", "Northwind", "Medical", 0, 60, Date())
        val view = show(activity, CallerScreen.CallClientIncomingScreen(CallType.INCOMING_AUDIO_CALL, incoming), "callClientIncoming")
        assertShows(view, R.id.serviceTypeTextView, "Medical")
    }

    @Test
    fun aQuickDialWithNoServiceTypeShowsItsLanguages() {
        signIn("client@example.com", "client123")
        // Quick dials are loaded and awaited first, so getQuickDials has an entry for first() to
        // take.
        core.quickDialsRepository.loadQuickDials().await()
        // Clearing the service type tests the subtitle case where only the languages are left.
        val quickDial = core.quickDialsRepository.getQuickDials().first().copy(serviceType = null)
        val main = launch(MainActivity::class.java, MainActivity.createIntent(context))
        val view = show(main, CallerPublicScreen.QuickDialDetailsScreen(quickDial), "quickDialDetails")
        assertShows(view, R.id.subtitleTextView, quickDial.languagesText)
    }

    @Test
    fun eachMultipleChoiceFieldOfThePreCallFormPicksItsOwnOptions() {
        signIn("client@example.com", "client123")
        val main = launch(MainActivity::class.java, MainActivity.createIntent(context))
        // Option ids are the field id times ten plus the option index, so field 1 gets 10 and 11
        // and field 2 gets 20 and 21, and no option id is shared between the two fields.
        fun field(id: Long, vararg names: String) = ListMultipleCustomField(id, null, "Field $id", false, false, emptyList(),
            names.mapIndexed { index, name -> CustomFieldOption(id * 10 + index, false, name, index) })
        // Both fields are listed as LIST_MULTIPLE in the form's type map, and both are built as
        // that type too.
        val form = CustomForm(null, mapOf(1L to FieldType.LIST_MULTIPLE, 2L to FieldType.LIST_MULTIPLE),
            listOf(field(1, "Adult", "Child"), field(2, "Wheelchair", "Hearing loop")))
        val account = core.companyAccountRepository
        // Destructuring takes the first two account languages and throws if the account has fewer
        // than two.
        val (english, spanish) = account.getLanguages()
        val preCall = show(main, CallerScreen.PreCallScreen(PreCallDto(CommunicationType.AUDIO, form, GenderPreference.NO_PREFERENCE,
            english, spanish, account.memberships.first(), account.serviceTypes.first())), "preCall")
        val fields = preCall.findViewById<RecyclerView>(R.id.recyclerView)
        // The sheet is laid out before its first state comes in; its fixed-size list is laid out again for the rows.
        runUntil { fields.adapter?.itemCount == 2 }
        fields.requestLayout()
        runUntil { fields.childCount == 2 }
        // Tapping the second row opens the picker for field 2.
        fields.getChildAt(1).tap(R.id.valueTextView)

        val pickerView = shown(main, "multipleList")
        val picker = pickerView.findViewById<RecyclerView>(R.id.recyclerView)
        runUntil { picker.childCount == 2 }
        // The picker's first option has to come from field 2, not field 1, which proves the tapped
        // row's own options are used.
        assertEquals("Wheelchair", (picker.getChildAt(0) as TextView).text.toString())
        picker.getChildAt(0).tap(R.id.itemTitleCheckBox)
        pickerView.tap(R.id.okButton)
        // The choice lands on the second row only; the first row still shows the placeholder that
        // asks to select options.
        assertShows(fields.getChildAt(1), R.id.valueTextView, "Wheelchair")
        assertShows(fields.getChildAt(0), R.id.valueTextView, context.getString(R.string.select_options))
    }
}
