/*
 * Defines the Cicerone activity screens this notes module exposes for navigation. One opens the
 * appointment notes list, and the other opens the notes list for a single appointment by passing
 * its id into the activity intent.
 */
package com.raltania.notes.navigation

import android.content.Context
import android.content.Intent
import com.raltania.notes.presentation.views.AppointmentNotesListActivity
import com.raltania.notes.presentation.views.NotesListActivity
import com.github.terrakok.cicerone.androidx.ActivityScreen

sealed class NotesPublicScreen {

    class AppointmentNotesListScreen : ActivityScreen {
        override val screenKey = "appointmentNotesList"
        override fun createIntent(context: Context): Intent = AppointmentNotesListActivity.createIntent(context)
    }

    /**
     * The screen key is the same for every appointment id.
     */
    class AppointmentNotesScreen(
        private val appointmentId: Long,
    ) : ActivityScreen {
        override val screenKey = "appointmentNotes"
        override fun createIntent(context: Context): Intent = NotesListActivity.createIntent(context, appointmentId)
    }
}
