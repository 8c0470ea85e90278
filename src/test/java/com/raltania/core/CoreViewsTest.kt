/*
 * Checks two core views under Robolectric: how EmptyView binds its title, and how
 * SimpleListDialogFragment shows its list and delivers clicks. HostActivity hosts the dialog and
 * also acts as the OnItemClickListener it reports to, recording every clicked item. The dialog
 * test shows the fragment, lets the main looper run, lays out the list by hand, taps a row, and
 * then reads what the host recorded.
 */
package com.raltania.core

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import com.raltania.core.presentation.dialogs.SimpleListDialogFragment
import com.raltania.core.presentation.list.ListItem
import com.raltania.core.presentation.list.SimpleItem
import com.raltania.core.presentation.views.custom.EmptyView
import com.raltania.core.presentation.views.listeners.OnItemClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoreViewsTest {

    /**
     * Collects every item passed to onItemClicked, so the test can check that exactly one click
     * arrived and which one.
     */
    class HostActivity : AppCompatActivity(), OnItemClickListener<ListItem> {
        val clicked = mutableListOf<ListItem>()
        override fun onItemClicked(item: ListItem) {
            clicked += item
        }
    }

    @Test
    fun emptyViewShowsItsTitleInItsLayout() {
        // The app theme is applied through a wrapper because the activity is only built, not set
        // up, before the view is inflated.
        val context = ContextThemeWrapper(Robolectric.buildActivity(HostActivity::class.java).get(), R.style.RaltaniaTheme_First)
        val view = EmptyView(context).apply { title = "No appointments" }
        assertEquals("No appointments", view.findViewById<TextView>(R.id.titleTextView).text.toString())
    }

    @Test
    fun simpleListDialogListsItemsAndHandsTheClickedOneToItsHost() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        // The theme is set before setup(), so it is in place when the activity creates its views.
        controller.get().setTheme(R.style.RaltaniaTheme_First)
        val activity = controller.setup().get()
        val items = listOf(SimpleItem(1, "English"), SimpleItem(2, "Spanish"))
        SimpleListDialogFragment.createInstance("Language", items).show(activity.supportFragmentManager, "list")
        // show() only commits the fragment transaction; idling the main looper runs it, so
        // findFragmentByTag can find the dialog.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("list") as SimpleListDialogFragment
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The list is measured and laid out explicitly so that view holders exist for
        // findViewHolderForAdapterPosition.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        assertEquals(2, list.adapter?.itemCount)
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.titleTextView).visibility)

        // Rows take one tap per half second, counted from the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also fails if the host received no click or more than one.
        assertEquals("Spanish", (activity.clicked.single() as SimpleItem).name)
    }
}
