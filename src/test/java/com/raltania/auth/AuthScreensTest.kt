/*
 * Robolectric tests of the sign-in screens. They cover login with the right and a wrong password,
 * a restore-password screen prefilled from its arguments, and third-party login's title and loaded
 * URL. The login helper launches LoginActivity as opened from start, types the e-mail and then the
 * password through the type extension, and taps the button. Each test then checks only the
 * outcome: the next started activity or the error dialog. The other screens are opened through
 * createIntent on their navigation screen objects.
 */
package com.raltania.auth

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.raltania.auth.domain.data.LoginType
import com.raltania.auth.navigation.AuthPublicScreen
import com.raltania.auth.navigation.AuthScreen
import com.raltania.auth.presentation.views.LoginActivity
import com.raltania.auth.presentation.views.RestorePasswordActivity
import com.raltania.auth.presentation.views.ThirdPartyLoginActivity
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.nextStarted
import com.raltania.runUntil
import com.raltania.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AuthScreensTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun login(password: String) =
        launch(LoginActivity::class.java, AuthPublicScreen.LoginScreenFromStart().createIntent(context)).apply {
            assertEquals(View.VISIBLE, findViewById<View>(R.id.loginButton).visibility)
            type(R.id.emailTextInputEditText, "client@example.com")
            type(R.id.passwordTextInputEditText, password)
            window.decorView.tap(R.id.loginButton)
        }

    /** Lets the throttled render of one field's state land before the next field is typed, as a person types. */
    private fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
        // Idling alone does not let real time pass, so the sleep gives the throttle its interval
        // before the looper runs the pending render.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theClientsPasswordOpensMain() {
        // The intent that LoginActivity started next must name MainActivity as its component.
        assertEquals(MainActivity::class.java.name, nextStarted(login("client123"))?.component?.className)
    }

    @Test
    fun aWrongPasswordShowsTheError() {
        login("wrong-password")
        // The error dialog appears only after the rejected login returns, so the test polls for it
        // rather than checking at once.
        assertTrue(runUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text
        assertEquals("The e-mail or password is incorrect.", message.toString())
    }

    @Test
    fun restorePasswordShowsTheEmailItWasGiven() {
        val intent = AuthScreen.RestorePasswordScreen("client@example.com", "email").createIntent(context)
        val restore = launch(RestorePasswordActivity::class.java, intent)
        // The e-mail passed in the screen arguments is already in the field when the screen opens.
        assertEquals("client@example.com", restore.findViewById<EditText>(R.id.emailTextInputEditText).text.toString())
        assertEquals(View.VISIBLE, restore.findViewById<View>(R.id.restorePasswordButton).visibility)
    }

    @Test
    fun thirdPartyLoginLoadsItsPageUnderTheProvidersTitle() {
        val url = "http://127.0.0.1:8089/signin/google"
        val intent = AuthScreen.ThirdPartyLoginScreen(LoginType.GOOGLE, url, "result").createIntent(context)
        val thirdParty = launch(ThirdPartyLoginActivity::class.java, intent)
        val title = thirdParty.findViewById<TextView>(R.id.toolbarTitleTextView).text.toString()
        // The title is auth_via formatted with the Google provider name.
        assertEquals(context.getString(R.string.auth_via, context.getString(R.string.auth_google)), title)
        // Robolectric's WebView shadow records the last URL passed to it, so this holds without
        // the page being fetched.
        assertEquals(url, shadowOf(thirdParty.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
