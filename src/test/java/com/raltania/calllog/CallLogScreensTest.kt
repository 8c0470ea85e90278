/*
 * Drives the call-log screen under Robolectric for a signed-in client, using the shared helpers
 * signIn, launch, runUntil and await. The first test waits for the list to fill. The second taps
 * the first row and then uses the caller component's client call hub to check that the new call
 * keeps that row's language pair.
 */
package com.raltania.calllog

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.await
import com.raltania.caller.data.socket.hubs.CallHubEvent
import com.raltania.caller.di.CallerDependencyComponent
import com.raltania.calllog.domain.dto.CallData
import com.raltania.calllog.presentation.views.CallLogActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CallLogScreensTest {

    @Test
    fun theCallLogListsTheClientsCalls() {
        signIn("client@example.com", "client123")
        val calls = launch(CallLogActivity::class.java, CallLogActivity.createIntent(ApplicationProvider.getApplicationContext()))
        val list = calls.findViewById<RecyclerView>(R.id.recyclerView)
        // The result of runUntil is asserted, so the test fails if the adapter still has no rows
        // when runUntil returns.
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) > 0 })
    }

    @Test
    fun tappingACallCallsAgainInTheSameLanguageOrder() {
        signIn("client@example.com", "client123")
        val callHub = CallerDependencyComponent.getCallerDependenciesProvider().clientCallHub
        // Waits for the hub to be connected with no call in progress, so any later CallCreated
        // state comes from the tap.
        runUntil { callHub.callHubEvent is CallHubEvent.ConnectedWithNoCall }
        // Permissions are granted on the shadow application before the activity is launched, so
        // the activity sees them as already held.
        shadowOf(ApplicationProvider.getApplicationContext<Application>())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE)
        val calls = launch(CallLogActivity::class.java, CallLogActivity.createIntent(ApplicationProvider.getApplicationContext()))
        val list = calls.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(runUntil { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The expected languages are read from the tapped row's own CallData tag, so they belong
        // to exactly that item.
        val call = row.getTag(com.raltania.core.R.id.list_item_id) as CallData

        // Past the app's guard against taps in the first 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        row.performClick()

        assertTrue(runUntil { callHub.callHubEvent is CallHubEvent.CallCreated })
        val created = callHub.callHubEvent as CallHubEvent.CallCreated
        // The call is ended and awaited before the comparison, so a failing assertion does not
        // leave the call running.
        callHub.endCall(created.callId).await()
        assertEquals(call.languageFrom.id to call.languageTo.id, created.languageFrom.id to created.languageTo.id)
    }
}
