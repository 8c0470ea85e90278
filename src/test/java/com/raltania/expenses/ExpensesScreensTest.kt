package com.raltania.expenses

import android.content.Context
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.raltania.expenses.presentation.views.AppointmentExpenseDetailActivity
import com.raltania.expenses.presentation.views.AppointmentExpensesListActivity
import com.raltania.expenses.presentation.views.ExpenseDetailActivity
import com.raltania.launch
import com.raltania.runUntil
import com.raltania.signIn
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpensesScreensTest {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signInAsInterpreter() = signIn("interpreter@example.com", "interp123")

    @Test
    fun appointmentsWithExpensesAreListed() {
        val screen = launch(AppointmentExpensesListActivity::class.java, AppointmentExpensesListActivity.createIntent(context))
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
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
}
