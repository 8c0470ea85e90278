/*
 * Robolectric test of the main screen for a signed-in client. The bottom navigation must be
 * visible and include the quick dials item. The account text must come to show the default company
 * name once it loads.
 */
package com.raltania.main

import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainScreensTest {

    @Test
    fun aClientSeesTheClientMenusAndTheDefaultCompany() {
        signIn("client@example.com", "client123")
        val main = launch(MainActivity::class.java, MainActivity.createIntent(ApplicationProvider.getApplicationContext()))

        val bottom = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(View.VISIBLE, bottom.visibility)
        // The quick dials item is expected to be visible for a client.
        assertTrue(bottom.menu.findItem(R.id.menu_quick_dials).isVisible)
        val account = main.findViewById<TextView>(R.id.accountTextView)
        // The company name is filled in after launch, so the test waits for it with runUntil.
        assertTrue(runUntil { account.text.toString() == "Acme Health Clinic" })
    }
}
