/*
 * Robolectric test of the profile screen for a signed-in client. It opens ProfileActivity through
 * the intent built by ProfilePublicScreen.ProfileScreen. It waits for the email field to fill,
 * then expects the language section to be visible and the phone switch to be hidden.
 */
package com.raltania.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.raltania.launch
import com.raltania.profile.navigation.ProfilePublicScreen
import com.raltania.profile.presentation.views.ProfileActivity
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {

    @Test
    fun theClientsProfileShowsWithLanguageAndServiceType() {
        signIn("client@example.com", "client123")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val profile = launch(ProfileActivity::class.java, ProfilePublicScreen.ProfileScreen().createIntent(context))

        val email = profile.findViewById<TextView>(R.id.emailTextInputEditText)
        // The email arrives after launch, so the test waits for it before the visibility checks.
        assertTrue(runUntil { email.text.toString() == "client@example.com" })
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.languageFrameLayout).visibility)
        // GONE rather than INVISIBLE: the phone switch takes no space for a client.
        assertEquals(View.GONE, profile.findViewById<View>(R.id.phoneSwitch).visibility)
    }
}
