package com.raltania.calllog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.calllog.presentation.views.CallLogActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallLogScreensTest {

    @Test
    fun theCallLogLoadsTheClientsCallsWithoutAnError() {
        signIn("client@example.com", "client123")
        val calls = launch(CallLogActivity::class.java, CallLogActivity.createIntent(ApplicationProvider.getApplicationContext()))
        val list = calls.findViewById<RecyclerView>(R.id.recyclerView)
        val emptyTitle = calls.findViewById<View>(R.id.emptyView).findViewById<TextView>(R.id.titleTextView)
        // Done loading: either rows or the empty state show.
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) > 0 || emptyTitle.isShown })
        assertNotEquals(calls.getString(R.string.error_empty_state_list_update), emptyTitle.text.toString())
    }
}
