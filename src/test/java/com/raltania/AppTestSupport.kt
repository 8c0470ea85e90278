package com.raltania

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.raltania.auth.di.AuthDependencyComponent
import io.reactivex.rxjava3.core.Completable
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The stub server that scripts/test.sh and .ci/run start on this machine. */
const val STUB_ENDPOINT = "http://127.0.0.1:8089/"

/** Lets the main looper and the app's background threads run until [done] or [seconds] pass. */
fun runUntil(seconds: Long = 15, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }
    return done()
}

fun Completable.await() {
    var finished = false
    var error: Throwable? = null
    subscribe({ finished = true }, { error = it; finished = true })
    check(runUntil { finished }) { "timed out" }
    error?.let { throw it }
}

/** Signs in through the app's own login against the stub server. */
fun signIn(email: String, password: String) = startProviders().let {
    AuthDependencyComponent.getAuthDependenciesProvider().authInteractor
        .loginWithEndpoint(email, password, STUB_ENDPOINT).await()
}

/**
 * A phone creates the manifest's content providers at start; Robolectric only when one is asked for.
 * As on a phone, the app's process is named after its package and the network is validated, so
 * WorkManager runs the app's work in this process once its network constraint is met.
 */
fun startProviders() {
    val context = ApplicationProvider.getApplicationContext<Context>()
    context.applicationInfo.processName = context.packageName
    val connectivity = context.getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
        .forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
}

fun <A : Activity> launch(activityClass: Class<A>, intent: Intent? = null): A {
    startProviders()
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/** Taps [id] once the clock is past the app's 500 ms double-tap guard (Robolectric boots at 100 ms). */
fun View.tap(id: Int) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    findViewById<View>(id).performClick()
}

/** The activity that [activity] starts, once it has started one. */
fun nextStarted(activity: Activity): Intent? {
    var intent: Intent? = null
    runUntil { shadowOf(activity).nextStartedActivity?.also { intent = it } != null }
    return intent
}
