/*
 * Robolectric tests of the notes screens for a signed-in interpreter. The first checks that the
 * appointments list loads at least one row. The second waits until the updates hub is connected
 * and the notes list has at least two rows. It then types a note, taps post and expects the list
 * to grow by exactly one row.
 */
package com.raltania.notes

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.core.di.CoreDependencyComponent
import com.raltania.launch
import com.raltania.notes.presentation.views.AppointmentNotesListActivity
import com.raltania.notes.presentation.views.NotesListActivity
import com.raltania.runUntil
import com.raltania.signIn
import com.raltania.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesScreensTest {

    /**
     * A getter, so the context is fetched on every use.
     */
    private val context get() = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun appointmentsWithNotesAreListed() {
        signIn("interpreter@example.com", "interp123")
        val screen = launch(AppointmentNotesListActivity::class.java, AppointmentNotesListActivity.createIntent(context))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) >= 1 })
    }

    @Test
    fun aPostedNoteJoinsThePostersOwnList() {
        signIn("interpreter@example.com", "interp123")
        val screen = launch(NotesListActivity::class.java, NotesListActivity.createIntent(context, 5001))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for both the hub connection and the existing rows, so the count taken next is a
        // settled baseline before posting.
        assertTrue(runUntil { CoreDependencyComponent.coreDependenciesProvider.updatesHub.isConnected && (list.adapter?.itemCount ?: 0) >= 2 })
        // Baseline for the single-row growth checked after posting.
        val count = list.adapter!!.itemCount
        screen.findViewById<EditText>(R.id.noteEditText).setText("On my way.")
        screen.window.decorView.tap(R.id.postLoadingButton)
        // Exactly one more row: the posted note must appear once.
        assertTrue(runUntil { list.adapter!!.itemCount == count + 1 })
    }
}
