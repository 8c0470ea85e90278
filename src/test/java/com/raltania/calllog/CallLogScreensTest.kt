package com.raltania.calllog

import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.calllog.presentation.views.CallLogActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallLogScreensTest {

    @Test
    fun theCallLogListsTheClientsCalls() {
        signIn("client@example.com", "client123")
        val calls = launch(CallLogActivity::class.java, CallLogActivity.createIntent(ApplicationProvider.getApplicationContext()))
        val list = calls.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) > 0 })
    }
}
