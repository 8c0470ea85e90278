/*
 * Signs in against the stub server, opens the accounts screen and checks that its note names the
 * endpoint and that the list fills with two memberships.
 */
package com.raltania.accounts

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.STUB_ENDPOINT
import com.raltania.accounts.navigation.AccountsPublicScreen
import com.raltania.accounts.presentation.views.AccountsActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountsScreenTest {

    @Test
    fun theClientsTwoMembershipsAreListedUnderTheEndpointNote() {
        // Runs before launch so the client is signed in when the screen starts.
        signIn("client@example.com", "client123")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val accounts = launch(AccountsActivity::class.java, AccountsPublicScreen.AccountsScreen().createIntent(context))

        val information = accounts.findViewById<TextView>(R.id.informationTextView).text.toString()
        // The expected text is the string resource formatted with STUB_ENDPOINT, so the note must
        // name the same endpoint used for sign-in.
        assertEquals(context.getString(R.string.accounts_information, STUB_ENDPOINT), information)
        val list = accounts.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter fills asynchronously, so the count is polled through runUntil; the check
        // fails if it is not 2 within runUntil's default 15 seconds.
        assertTrue(runUntil { list.adapter?.itemCount == 2 })
    }
}
