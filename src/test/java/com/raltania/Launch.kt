package com.raltania

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.raltania.interpretmanager.presentation.views.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The host's part of a phone, for scripts/start.sh: Robolectric creates the application named in
 * the manifest, this starts the launcher activity, starts each activity that the app asks for,
 * drives the main looper and prints the screen that is showing.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class Launch {

    @Test
    fun run() {
        var activity: Activity = launch(StartActivity::class.java)
        var shown = ""
        val end = System.currentTimeMillis() + 1000L * (System.getProperty("launch.seconds") ?: "20").toLong()
        while (System.currentTimeMillis() < end) {
            val screen = "${activity.javaClass.simpleName}: ${texts(activity.window.decorView).joinToString(" | ")}"
            if (screen != shown) println(screen.also { shown = it })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            shadowOf(activity).nextStartedActivity?.let { intent ->
                activity = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)
            }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
