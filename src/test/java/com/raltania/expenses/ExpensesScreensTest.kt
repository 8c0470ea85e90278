/*
 * Robolectric screen tests for the expense screens, each run with an interpreter signed in by the
 * setup method. Every test builds its intent through the activity's own createIntent, launches it
 * and finds the view to check. It then asserts that runUntil reports the expected state, because
 * the screens fill in their data after they open. The travel-time test also drives a category
 * dialog: it taps the category row, finds the list dialog fragment, clicks its "Travel time" row
 * and expects the travel-time toggle group to appear.
 */
package com.raltania.expenses

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.core.presentation.dialogs.SimpleListDialogFragment
import com.raltania.expenses.presentation.views.AppointmentExpenseDetailActivity
import com.raltania.expenses.presentation.views.AppointmentExpensesListActivity
import com.raltania.expenses.presentation.views.ExpenseDetailActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import com.raltania.tap
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpensesScreensTest {

    /**
     * A getter, so the application context is looked up on every use rather than once when the
     * test instance is built.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Runs before every test, so each screen opens with the interpreter's session already in
     * place.
     */
    @Before
    fun signInAsInterpreter() = signIn("interpreter@example.com", "interp123")

    @Test
    fun appointmentsWithExpensesAreListed() {
        val screen = launch(AppointmentExpensesListActivity::class.java, AppointmentExpensesListActivity.createIntent(context))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter may still be null when the check first runs; the elvis turns that into zero
        // items, so the condition stays false instead of throwing.
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) >= 1 })
    }

    @Test
    fun theExpensesOfAnAppointmentAreListed() {
        val screen = launch(AppointmentExpenseDetailActivity::class.java, AppointmentExpenseDetailActivity.createIntent(context, 5003))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(runUntil { (list.adapter?.itemCount ?: 0) >= 1 })
    }

    @Test
    fun anExpenseShowsItsVendor() {
        val intent = ExpenseDetailActivity.createIntent(context, 5003, 8001, true, true, null, "expense")
        val screen = launch(ExpenseDetailActivity::class.java, intent)
        val vendor = screen.findViewById<EditText>(R.id.vendorTextInputEditText)
        assertTrue(runUntil { vendor.text.toString() == "City Parking" })
    }

    @Test
    fun choosingTravelTimeOffersTheTravelTime() {
        // Same call as the vendor test except that null is passed where that test passes 8001.
        val intent = ExpenseDetailActivity.createIntent(context, 5003, null, true, true, null, "expense")
        val screen = launch(ExpenseDetailActivity::class.java, intent)
        // The tap is expected to open a SimpleListDialogFragment, which the lambda below searches
        // for.
        screen.window.decorView.tap(R.id.categoryLinearLayout)
        // A lambda rather than a value, because the dialog and its list may not exist yet; each
        // call looks them up again, and a missing fragment, dialog or list gives null.
        val categories = { screen.supportFragmentManager.fragments.filterIsInstance<SimpleListDialogFragment>().firstOrNull()
            ?.dialog?.findViewById<RecyclerView>(com.raltania.core.R.id.recyclerView) }
        // childCount counts rows that are laid out, not adapter items, so the row search below can
        // only find rows that are already attached.
        assertTrue(runUntil { (categories()?.childCount ?: 0) > 0 })
        (0 until categories()!!.childCount).map { categories()!!.getChildAt(it) }
            .first { it.findViewById<TextView>(com.raltania.core.R.id.itemTitleTextView)?.text == "Travel time" }.performClick()
        // isShown needs the toggle group and all its ancestors to be visible, so a hidden parent
        // section also fails this check.
        assertTrue(runUntil { screen.findViewById<View>(R.id.travelTimeToggleGroup).isShown })
    }
}
