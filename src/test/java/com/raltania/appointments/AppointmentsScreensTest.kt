/*
 * Robolectric screen tests for appointments. Each test signs in a test account, launches
 * MainActivity or AppointmentDetailActivity, then asserts that runUntil saw the expected view
 * state, because the data binds after launch rather than during it. Detail tests go through the
 * detail helper, which builds the activity intent from an appointment id, and read labels through
 * the text extension on the window's decor view. A tab is switched by tapping its button only
 * after that button or a view of the first tab is shown. The signature test first calls the detail
 * interactor directly and waits for it, so the upload exists before the screen loads.
 */
package com.raltania.appointments

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.appointments.di.AppointmentsDependenciesComponent
import com.raltania.appointments.presentation.views.AppointmentDetailActivity
import com.raltania.appointments.presentation.views.AppointmentDetailGeneralFragment
import com.raltania.appointments.presentation.views.AppointmentsListFragment
import com.raltania.await
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.core.presentation.views.ImagePreviewActivity
import com.raltania.launch
import com.raltania.main.presentation.views.MainActivity
import com.raltania.nextStarted
import com.raltania.runUntil
import com.raltania.signIn
import com.raltania.tap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class AppointmentsScreensTest {

    /**
     * A getter, so each use asks ApplicationProvider again instead of keeping a Context captured
     * when the test instance was built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    private fun detail(id: Long) =
        launch(AppointmentDetailActivity::class.java, AppointmentDetailActivity.createIntent(context, id))

    /**
     * Yields null while the view is absent, so a runUntil condition that compares it to a string
     * stays false instead of throwing while the screen loads.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    @Test
    fun theInterpretersAppointmentsAreListedInMain() {
        signIn("interpreter@example.com", "interp123")
        val main = launch(MainActivity::class.java, MainActivity.createIntent(context))
        assertTrue(runUntil {
            // The list fragment, its view and its RecyclerView may not exist yet, so every step is
            // nullable and a missing adapter counts as zero items.
            val list = main.supportFragmentManager.fragments.filterIsInstance<AppointmentsListFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            (list?.adapter?.itemCount ?: 0) >= 1
        })
    }

    @Test
    fun theDetailShowsTheAppointmentsCompany() {
        signIn("client@example.com", "client123")
        val screen = detail(5001).window.decorView
        assertTrue(runUntil { screen.text(R.id.companyTextView) == "Acme Health" })
        // Checked only after the company text arrived, when the main content is expected to be
        // visible.
        assertTrue(screen.findViewById<View>(R.id.mainView).isShown)
    }

    @Test
    fun theGeneralTabShowsTheAddressAndItsMarker() {
        signIn("client@example.com", "client123")
        val activity = detail(5001)
        val screen = activity.window.decorView
        // Waiting for the address first means the general tab has bound its data before its map
        // fragment is looked up by tag.
        assertTrue(runUntil { screen.text(R.id.addressTextView) == "Acme Health Clinic, Springfield" })
        // Set later by the getMapAsync callback, so the marker check below polls until it is
        // non-null.
        var map: GoogleMap? = null
        val general = activity.supportFragmentManager.findFragmentByTag(AppointmentDetailGeneralFragment.TAG)!!
        (general.childFragmentManager.findFragmentById(R.id.supportMapFragment) as SupportMapFragment).getMapAsync { map = it }
        // Exactly one marker, placed at the appointment's coordinates; the camera is then expected
        // to be centred on that same point.
        assertTrue(runUntil { map?.markers?.map { it.position } == listOf(LatLng(39.7817, -89.6501)) })
        assertEquals(LatLng(39.7817, -89.6501), map!!.camera?.target)
    }

    @Test
    fun theDetailsTabShowsTheSubject() {
        signIn("client@example.com", "client123")
        val screen = detail(5001).window.decorView
        // The details button is tapped only once the general tab's address is shown, so the tab
        // switch follows the first tab's load.
        assertTrue(runUntil { screen.findViewById<View>(R.id.addressTextView)?.isShown == true })
        screen.tap(R.id.detailsButton)
        assertTrue(runUntil { screen.text(R.id.subjectTextView) == "Cardiology follow-up" })
    }

    @Test
    fun theUploadsTabListsTheSignatures() {
        signIn("interpreter2@example.com", "interp123")
        val screen = detail(5005).window.decorView
        val uploads = screen.findViewById<View>(R.id.uploadsButton)
        assertTrue(runUntil { uploads.isShown })
        screen.tap(R.id.uploadsButton)
        // For this account, appointment 5005 has exactly one upload.
        assertTrue(runUntil {
            (screen.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) == 1
        })
    }

    @Test
    fun joiningTodaysCallTurnsJoinIntoLeave() {
        signIn("interpreter@example.com", "interp123")
        val main = launch(MainActivity::class.java, MainActivity.createIntent(context)).window.decorView
        // The test taps only when both hold: the updates hub reports a connection and the join
        // button is shown.
        assertTrue(runUntil {
            CoreDependencyComponent.coreDependenciesProvider.updatesHub.isConnected &&
                main.findViewById<View>(R.id.joinButton)?.isShown == true
        })
        main.tap(R.id.joinButton)
        assertTrue(runUntil { main.findViewById<View>(R.id.leaveButton).isShown })
    }

    /**
     * NATIVE graphics mode gives Robolectric real bitmap rendering, so the signature image keeps
     * its dimensions through the upload and the preview.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aSignatureWithoutAccountGoesToItsSignerAndOpensAsItsImage() {
        signIn("interpreter@example.com", "interp123")
        // Confirms a signature for appointment 5003 with null as the second argument and a 48×24
        // bitmap, and blocks until the call completes.
        AppointmentsDependenciesComponent.appointmentsDependenciesProvider.getAppointmentDetailInteractor()
            .confirmAppointmentSignature(5003, null, Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888)).await()
        val activity = detail(5003)
        val screen = activity.window.decorView
        assertTrue(runUntil { screen.findViewById<View>(R.id.uploadsButton).isShown })
        screen.tap(R.id.uploadsButton)
        // A lambda rather than a value, so each poll looks up the first row again after the
        // adapter rebinds.
        val row = { screen.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0) }
        // The row is titled with the signer's name, even though no account was passed with the
        // signature.
        assertTrue(runUntil { row()?.text(R.id.titleTextView) == "Pablo Perez" })
        row()!!.performClick()
        // The preview is launched from the intent that the row click started from the detail
        // activity.
        val preview = launch(ImagePreviewActivity::class.java, nextStarted(activity))
        val image = preview.findViewById<ImageView>(com.raltania.core.R.id.imageView)
        // The shown bitmap must keep the 2:1 shape of the uploaded one. For example, 48 wide
        // equals 2 × 24 high, which holds even if it was scaled.
        assertTrue(runUntil { (image.drawable as? BitmapDrawable)?.bitmap?.let { it.width == 2 * it.height } == true })
    }
}
